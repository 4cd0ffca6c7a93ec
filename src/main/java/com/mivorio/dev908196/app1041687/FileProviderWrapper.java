/*
 * Subclasses the support-library FileProvider without changing any of its behaviour.
 */
package com.mivorio.dev908196.app1041687;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider
{
}

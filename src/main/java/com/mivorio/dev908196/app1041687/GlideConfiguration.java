/*
 * Glide module that makes Glide prefer ARGB_8888 decoding, using more memory per pixel for full
 * colour, and registers no extra components.
 */
package com.mivorio.dev908196.app1041687;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration
  implements com.bumptech.glide.module.GlideModule
  {

  @Override
  public final void applyOptions(Context context, GlideBuilder globalOptions)
    {
    globalOptions.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

  @Override
  public final void registerComponents(Context context, Glide glide)
    {
    }

  }

/*
 * Declares an empty final class with no members or behavior.
 */
package com.mivorio.dev908196.app1041687;

public final class EmptyStub {
}

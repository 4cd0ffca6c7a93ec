package com.mivorio.dev908196.app1041687;

/**
 * The ad networks that the helpers report through getType.
 */
final class AdType
{
    static final int NONE = 0;
    static final int ADMOB = 1;

    private AdType()
    {
    }
}

package com.mivorio.dev908196.app1041687;

/**
 * Where an ad slot stands on a screen.
 */
final class AdPlacement
{
    enum Type
    {
        CONTENT
    }

    private AdPlacement()
    {
    }
}

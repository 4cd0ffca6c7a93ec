package com.mivorio.dev908196.app1041687;

import android.app.Application;

/**
 * The app's Application. It keeps the running instance for code that has no context of its own.
 */
public class MivorioApplication extends Application
{
    private static MivorioApplication instance;

    public static MivorioApplication getInstance()
    {
        return instance;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;
    }
}

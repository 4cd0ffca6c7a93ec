/*
 * Keeps one Singleton instance, created when InstanceHolder is first initialized.
 */
package com.mivorio.dev908196.app1041687;

public final class Singleton {

    static final class InstanceHolder {
        public static final Singleton INSTANCE = new Singleton();
    }

    private Singleton() {
    }
}

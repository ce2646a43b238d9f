package com.ss.berris.callbacks;

/**
 * Keeps the callbacks that the app registers at start.
 */
public final class CallbackRegistry {

    private static Object callbacks;

    private CallbackRegistry() {
    }

    public static void register(Object appCallbacks) {
        callbacks = appCallbacks;
    }

    public static Object get() {
        return callbacks;
    }
}

package app.config;

/**
 * The app's callbacks, registered at start into CallbackRegistry.
 */
public final class AppCallbacks {
}

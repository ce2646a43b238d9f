// Stands in for Firebase's app entry point (com.google.firebase.FirebaseApp): it keeps the
// application context that the Firebase clients use.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {

    private static FirebaseApp instance;

    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static FirebaseApp initializeApp(Context context) {
        instance = new FirebaseApp(context.getApplicationContext());
        return instance;
    }

    public static FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("FirebaseApp is not initialized: call FirebaseApp.initializeApp(context)");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}

// Stands in for the Firebase Remote Config service: a run or a test puts values here, and
// FirebaseRemoteConfig.fetchAndActivate() makes them the client's active values.
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public final class RemoteConfigServer {

    private static final Map<String, String> values = new HashMap<>();

    private RemoteConfigServer() {
    }

    public static synchronized void put(String key, String value) {
        values.put(key, value);
    }

    public static synchronized void clear() {
        values.clear();
    }

    static synchronized Map<String, String> fetch() {
        return new HashMap<>(values);
    }
}

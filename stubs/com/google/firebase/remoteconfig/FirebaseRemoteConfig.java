// Stands in for the Firebase Remote Config client (com.google.firebase.remoteconfig): defaults come
// from the XML resource (<defaultsMap><entry><key/><value/></entry></defaultsMap>), fetched values
// from RemoteConfigServer; that server is local, so every fetch reaches it.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Every Task this stub returns has already completed and holds its result, and getInstance needs
 * no FirebaseApp. In the Firebase client, tasks finish later, and getInstance belongs to the
 * default FirebaseApp and fails when that app is not initialized.
 */
public final class FirebaseRemoteConfig {

    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern FALSE = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    private Map<String, String> active = new HashMap<>();
    private Map<String, String> defaults = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    /**
     * The settings are dropped here, so no minimum fetch interval ever throttles fetchAndActivate,
     * as it does in the Firebase client.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return new Task<>(null);
    }

    /** Replaces the defaults with the entries of the XML resource, read with the app's context. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> read = new HashMap<>();
        try (XmlResourceParser parser = FirebaseApp.getInstance().getApplicationContext().getResources().getXml(resourceId)) {
            String tag = null, key = null, value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = parser.getText().trim();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        read.put(key, value != null ? value : "");
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read remote config defaults", e);
        }
        synchronized (this) {
            defaults = read;
        }
        return new Task<>(null);
    }

    /** Copies what the server holds into the active values; the result tells whether they changed. */
    public synchronized Task<Boolean> fetchAndActivate() {
        Map<String, String> fetched = RemoteConfigServer.fetch();
        boolean changed = !fetched.equals(active);
        active = fetched;
        return new Task<>(changed);
    }

    public synchronized String getString(String key) {
        for (Map<String, String> source : sources()) {
            if (source.containsKey(key)) {
                return source.get(key);
            }
        }
        return "";
    }

    public synchronized boolean getBoolean(String key) {
        for (Map<String, String> source : sources()) {
            String value = source.get(key);
            if (value != null && TRUE.matcher(value).matches()) {
                return true;
            }
            if (value != null && FALSE.matcher(value).matches()) {
                return false;
            }
        }
        return false;
    }

    public synchronized long getLong(String key) {
        for (Map<String, String> source : sources()) {
            String value = source.get(key);
            if (value != null) {
                try {
                    return Long.parseLong(value);
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return 0L;
    }

    private List<Map<String, String>> sources() {
        return Arrays.asList(active, defaults);
    }
}

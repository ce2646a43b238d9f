// Stand-in for LeanCloud's storage service behind com.avos.avoscloud: keeps saved objects in memory, per table.
// A save without objectId creates the object with a new id; an update of an unknown objectId fails (101) as the
// service does. Test-facing: setFailSaves(true) makes every save fail (100, connection failed) until set back;
// get / find read back what was saved; reset() forgets everything.
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class AVStorage {
    private static final Map<String, Map<String, AVObject>> tables = new HashMap<>();
    private static boolean failSaves;
    private static long idCount;

    private AVStorage() {
    }

    public static void setFailSaves(boolean fail) {
        failSaves = fail;
    }

    /** A copy of the stored object, null when the table has no object with that id. */
    public static AVObject get(String className, String objectId) {
        AVObject stored = table(className).get(objectId);
        return stored == null ? null : copy(stored);
    }

    /** Copies of the stored objects of the table whose field key equals value. */
    public static List<AVObject> find(String className, String key, Object value) {
        List<AVObject> result = new ArrayList<>();
        for (AVObject stored : table(className).values()) {
            if (Objects.equals(stored.get(key), value)) result.add(copy(stored));
        }
        return result;
    }

    public static void reset() {
        tables.clear();
        failSaves = false;
    }

    static void save(AVObject object, SaveCallback callback) {
        Map<String, AVObject> table = table(object.getClassName());
        AVException error = null;
        if (failSaves) {
            error = new AVException(100, "The connection failed");
        } else if (object.getObjectId() == null) {
            object.setObjectId(String.format("%024x", ++idCount));
            table.put(object.getObjectId(), copy(object));
        } else if (table.containsKey(object.getObjectId())) {
            table.get(object.getObjectId()).fields.putAll(object.fields);
        } else {
            error = new AVException(101, "Object not found.");
        }
        if (AVOSCloud.debugLogEnabled) {
            Log.d("AVStorage", "save " + object.getClassName() + "/" + object.getObjectId() + ": " + (error == null ? "ok" : error.getMessage()));
        }
        AVException answer = error;
        new Handler(Looper.getMainLooper()).post(() -> callback.done(answer));
    }

    private static Map<String, AVObject> table(String className) {
        return tables.computeIfAbsent(className, name -> new LinkedHashMap<>());
    }

    private static AVObject copy(AVObject object) {
        AVObject copy = new AVObject(object.getClassName());
        copy.setObjectId(object.getObjectId());
        copy.fields.putAll(object.fields);
        return copy;
    }
}

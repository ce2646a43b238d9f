// Stand-in for the LeanCloud SDK (com.avos.avoscloud): one object of a table (class), saved through AVStorage.
package com.avos.avoscloud;

import java.util.LinkedHashMap;
import java.util.Map;

public class AVObject {
    private final String className;
    private String objectId;
    final Map<String, Object> fields = new LinkedHashMap<>();

    public AVObject(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void put(String key, Object value) {
        fields.put(key, value);
    }

    public Object get(String key) {
        return fields.get(key);
    }

    /** Creates the object when it has no objectId, else updates the stored one; the answer comes on the main looper. */
    public void saveInBackground(SaveCallback callback) {
        AVStorage.save(this, callback);
    }
}

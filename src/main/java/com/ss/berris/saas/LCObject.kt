package com.ss.berris.saas

import com.avos.avoscloud.AVObject
import indi.shinado.piping.saas.ISucceedCallback

/**
 * A record of the cloud storage: a table name, the object id when it updates a stored object, and its
 * fields. save() hands them on to the storage; onSucceed gets the object id, onFail the error message.
 */
class LCObject {
    private var tableName = ""
    private var id: String? = null
    private val fields = LinkedHashMap<String, Any?>()

    fun setName(table: String) {
        tableName = table
    }

    fun setObjectId(objectId: String?) {
        id = objectId
    }

    fun put(key: String, value: Any?) {
        fields[key] = value
    }

    fun save(callback: ISucceedCallback) {
        val record = AVObject(tableName)
        record.objectId = id
        fields.forEach { (key, value) -> record.put(key, value) }
        record.saveInBackground { e ->
            if (e == null) callback.onSucceed(record.objectId) else callback.onFail(e.message)
        }
    }
}

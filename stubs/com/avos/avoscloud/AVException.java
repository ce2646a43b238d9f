// Stand-in for the LeanCloud SDK (com.avos.avoscloud): an error of the storage service (100 connection failed,
// 101 object not found).
package com.avos.avoscloud;

public class AVException extends Exception {
    private final int code;

    public AVException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

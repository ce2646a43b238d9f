// Stand-in for the LeanCloud SDK (com.avos.avoscloud): the answer to a save, null on success.
package com.avos.avoscloud;

public interface SaveCallback {
    void done(AVException e);
}

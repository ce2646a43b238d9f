/*
 * Two outcomes with text; LCObject passes the object id or the error message.
 */
package indi.shinado.piping.saas;

public interface ISucceedCallback {
    void onSucceed(String message);

    void onFail(String message);
}

/*
 * One call with no arguments, signalling readiness.
 */
package indi.shinado.piping.bill;

public interface ReadyCallback {
    void onReady();
}

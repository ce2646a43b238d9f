/*
 * Bytes set up under a name, saved with callbacks, then reachable by URL.
 */
package indi.shinado.piping.saas;

public interface ISFile {
    String getUrl();

    void save(ISucceedCallback callback, IProgressCallback progressCallback);

    void setup(String name, byte[] data);
}

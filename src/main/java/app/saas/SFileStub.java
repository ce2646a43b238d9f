/*
 * Satisfies ISFile without doing any work: setup keeps neither name nor data, save never invokes
 * either callback, and getUrl returns a constant.
 */
package app.saas;

import indi.shinado.piping.saas.IProgressCallback;
import indi.shinado.piping.saas.ISFile;
import indi.shinado.piping.saas.ISucceedCallback;

public final class SFileStub implements ISFile {

    @Override
    public String getUrl() {
        return "";
    }

    @Override
    public void save(ISucceedCallback callback, IProgressCallback progressCallback) {
    }

    @Override
    public void setup(String name, byte[] data) {
    }
}

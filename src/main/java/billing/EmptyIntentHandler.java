/*
 * Accepts a context and intents but ignores both; every body here is empty.
 */
package billing;

import android.content.Context;
import android.content.Intent;

public final class EmptyIntentHandler {

    public EmptyIntentHandler(Context context) {
    }

    public final void handleIntent(Intent it) {
    }

}

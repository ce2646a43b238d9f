/*
 * Exposes one shared instance whose enabled check always reports off; requireContext only rejects
 * a null context and keeps nothing.
 */
package app.core;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class FeatureToggle {

    public static final FeatureToggle instance = new FeatureToggle();

    private FeatureToggle() { }

    public final void requireContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final boolean isEnabled() {
        return false;
    }
}

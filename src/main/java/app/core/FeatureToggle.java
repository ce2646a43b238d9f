package app.core;

import android.content.Context;

import k.w.d.j_2;

public final class FeatureToggle {

    public static final FeatureToggle instance = new FeatureToggle();

    private FeatureToggle() { }

    public final void requireContext(Context context) {
        j_2.c(context, "context");
    }

    public final boolean isEnabled() {
        // Always false regardless of state, so callers always take the disabled path.
        return false;
    }
}

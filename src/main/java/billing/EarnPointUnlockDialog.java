/*
 * Store dialog variant whose onCreateContent logs an "f_<from>_show" event, inflates the
 * earn-points-to-unlock layout, routes its earn button to onEarnPointsClicked and then shows
 * itself.
 */
package billing;

import android.app.Activity;
import android.view.View;

import com.hack.launcher.hud.R;
import com.ss.berris.store.StoreDialog;

public final class EarnPointUnlockDialog extends StoreDialog {

    public EarnPointUnlockDialog(Activity activity, String from) {
        super(activity, from, "", false);
    }

    @Override
    public void onCreateContent() {
        EarnPointLogger.companion.logEvent(getActivity(), "f_" + getFrom() + "_show");
        setContentView(R.layout.dialog_earn_point_to_unlock);
        findViewById(R.id.btn_earn_points).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                onEarnPointsClicked();
            }
        });
        show();
    }
}

// Stand-in for an ad network's full-screen ad: a plain full-screen Dialog showing the placement,
// with a close control and, for a rewarded video, a control that finishes watching.
package com.ss.common.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AdWindow extends Dialog {

    /** View tags a test finds with getWindow().getDecorView().findViewWithTag(tag). */
    public static final String TAG_AD = "ad_content";
    public static final String TAG_FINISH = "ad_finish";
    public static final String TAG_CLOSE = "ad_close";

    interface Callbacks {
        void onClicked();

        void onFinished();

        void onClosed();
    }

    private final Callbacks callbacks;

    AdWindow(Activity activity, String placement, boolean rewarded, final Callbacks callbacks) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.callbacks = callbacks;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.BLACK);

        TextView ad = new TextView(activity);
        ad.setText((rewarded ? "Video ad\n" : "Ad\n") + placement);
        ad.setTextColor(Color.WHITE);
        ad.setGravity(Gravity.CENTER);
        ad.setTag(TAG_AD);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callbacks.onClicked();
            }
        });
        root.addView(ad);

        if (rewarded) {
            Button finish = new Button(activity);
            finish.setText("Finish watching");
            finish.setTag(TAG_FINISH);
            finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setEnabled(false);
                    callbacks.onFinished();
                }
            });
            root.addView(finish);
        }

        Button close = new Button(activity);
        close.setText("Close");
        close.setTag(TAG_CLOSE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(close);
        setContentView(root);
    }

    /** Close (button, back key or owner) tells the ad once, right away. */
    @Override
    public void dismiss() {
        boolean wasShowing = isShowing();
        super.dismiss();
        if (wasShowing) {
            callbacks.onClosed();
        }
    }
}

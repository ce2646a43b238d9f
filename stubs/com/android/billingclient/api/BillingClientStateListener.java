// Stand-in for Play Billing (com.android.billingclient.api, old int-response-code API): connection listener.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}

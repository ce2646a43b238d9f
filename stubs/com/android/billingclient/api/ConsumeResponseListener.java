// Stand-in for Play Billing (com.android.billingclient.api, old int-response-code API): consume answer.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(int responseCode, String purchaseToken);
}

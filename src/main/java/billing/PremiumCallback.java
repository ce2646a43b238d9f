/*
 * Reports a premium refresh: onPremiumResult(true) on a new upgrade, then onFinished.
 */
package billing;

public interface PremiumCallback {
    void onPremiumResult(boolean isPremium);

    void onFinished();
}

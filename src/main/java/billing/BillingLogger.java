/*
 * Sends billing messages to the shared debug log under the tag "Billing".
 */
package billing;

import com.ss.common.Logger;

final class BillingLogger {

    static void log(String msg) {
        Logger.d("Billing", msg);
    }
}

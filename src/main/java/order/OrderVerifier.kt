package order

import android.app.Dialog

class OrderVerifier {
    companion object {
        private val playOrderId = Regex("GPA\\.\\d{4}-\\d{4}-\\d{4}-\\d{5}")

        /** A Play order id looks like "GPA.1234-5678-9012-34567". */
        fun isValidOrderId(orderId: String?): Boolean = orderId != null && playOrderId.matches(orderId)

        /** The became-VIP dialog is shown; a touch outside it closes it. */
        fun showDialog(dialog: Dialog) {
            dialog.setCanceledOnTouchOutside(true)
        }
    }
}

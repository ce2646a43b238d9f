package indi.shinado.piping.pipes.system

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object AppManager {

    /**
     * Opens Android's details screen of the app.
     */
    @JvmStatic
    fun info(context: Context, executable: String) {
        context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", executable, null)))
    }

    /**
     * Asks Android to uninstall the app.
     */
    @JvmStatic
    fun uninstall(context: Context, executable: String) {
        context.startActivity(Intent(Intent.ACTION_DELETE, Uri.fromParts("package", executable, null)))
    }
}

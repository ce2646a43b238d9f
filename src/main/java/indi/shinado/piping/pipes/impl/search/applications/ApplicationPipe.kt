package indi.shinado.piping.pipes.impl.search.applications

import android.content.Context
import android.content.Intent
import com.ss.aris.open.pipes.entity.Pipe

/**
 * The apps that the package manager lists under MAIN/LAUNCHER.
 */
class ApplicationPipe(private val context: Context) {

    val all: MutableList<Pipe>
        get() = query(null)

    /**
     * The launchable activities of one package, or of every package when packageName is null.
     */
    fun query(packageName: String?): MutableList<Pipe> {
        val pm = context.packageManager
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName)
        return pm.queryIntentActivities(intent, 0).map {
            Pipe(context, it.activityInfo.packageName, it.loadLabel(pm).toString(), it.activityInfo.name)
        }.toMutableList()
    }
}

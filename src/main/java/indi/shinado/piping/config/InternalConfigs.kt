package indi.shinado.piping.config

import android.content.Context

/**
 * The app's own bookkeeping: first-use keys, campaign display counts and the console style.
 */
class InternalConfigs(context: Context) {
    private val prefs = context.getSharedPreferences("internal_configs", Context.MODE_PRIVATE)

    fun isFirstTimeUsing(key: String): Boolean = isFirstTimeWith(key)

    /**
     * True once per key; the key is recorded on that first answer.
     */
    fun isFirstTimeWith(key: String): Boolean {
        val first = !prefs.getBoolean("first_$key", false)
        if (first) prefs.edit().putBoolean("first_$key", true).apply()
        return first
    }

    fun clearFirstTimeWith(key: String) {
        prefs.edit().remove("first_$key").apply()
    }

    /**
     * Adds times to the key's display count; 100 is past any configured maximum.
     */
    @JvmOverloads
    fun updateCampaignLastDisplayTime(key: String, times: Int = 1) {
        prefs.edit().putInt("campaign_$key", getCampaignDisplayTimes(key) + times).apply()
    }

    fun getCampaignDisplayTimes(key: String): Int = prefs.getInt("campaign_$key", 0)

    fun getConsoleStyle(): Int = prefs.getInt("console_style", 0)
}

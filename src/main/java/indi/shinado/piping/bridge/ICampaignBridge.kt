/*
 * Shows a campaign in a container, reporting display or failure by callback.
 */
package indi.shinado.piping.bridge

import android.view.ViewGroup

interface ICampaignBridge {
    fun displayCampaign(container: ViewGroup, key: String, from: String, onDisplayed: () -> Unit, onFailed: () -> Unit)
}

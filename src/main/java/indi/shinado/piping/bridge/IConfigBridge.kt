/*
 * Every flow answers through then: the three unlock flows with a Status, rateUs with a Boolean.
 */
package indi.shinado.piping.bridge

/**
 * The host's free-unlock flows.
 */
interface IConfigBridge {
    /**
     * In ApplyForFreeTest, applyForFree reports APPLIED after a closed ad and NONE on cancel.
     */
    enum class Status { NONE, APPLIED, AD_NOT_DISPLAYED, GO_EARN_POINTS }

    fun earnPoints(from: String, preview: String, useInterstitial: Boolean, then: (Status) -> Unit)

    fun applyForFree(from: String, preview: String, then: (Status) -> Unit)

    fun showFreeMethodDialog(from: String, then: (Status) -> Unit)

    fun rateUs(then: (Boolean) -> Unit)
}

/*
 * Leads the user to set the default home, answering with a Boolean.
 */
package indi.shinado.piping.bridge

interface ITutorial {
    fun goSetDefaultHomeApp(key: String, then: (Boolean) -> Unit)
}

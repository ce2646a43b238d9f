/*
 * A drawer host's two actions: default-home setup and panel expansion.
 */
package com.ss.arison

interface IAppDrawer {
    fun goSetDefaultHomeApp(key: String, then: (Boolean) -> Unit)

    fun expandPanel()
}

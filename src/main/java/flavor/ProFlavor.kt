package flavor

/** The build's flavour: this build is not the pro one. */
object ProFlavor {
    fun isPro(): Boolean = false
}

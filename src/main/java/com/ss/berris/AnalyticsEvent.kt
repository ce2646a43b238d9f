package com.ss.berris

/** An analytics event posted on the EventBus: its name and a flag that goes with it. */
class AnalyticsEvent(val name: String, val flag: Boolean = false)

package com.ss.berris.analytics

/** The app's one analytics logger. */
typealias Analytics = AnalyticsLogger

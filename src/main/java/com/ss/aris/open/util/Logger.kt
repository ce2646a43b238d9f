package com.ss.aris.open.util

/** The app's one logger. */
typealias Logger = com.ss.common.Logger

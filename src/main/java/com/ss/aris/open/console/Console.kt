package com.ss.aris.open.console

/**
 * What a plugin view is handed as its host screen.
 */
interface Console

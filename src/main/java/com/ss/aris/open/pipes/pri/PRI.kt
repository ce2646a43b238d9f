package com.ss.aris.open.pipes.pri

/**
 * What the host hands a widget with getView(); the widgets here read nothing from it.
 */
class PRI

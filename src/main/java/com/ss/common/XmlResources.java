package com.ss.common;

import com.hack.launcher.hud.R;

/**
 * XML resources that code outside the app's R package reads.
 */
public final class XmlResources {

    public static final int remote_config_defaults = R.xml.remote_config_defaults;

    private XmlResources() {
    }
}

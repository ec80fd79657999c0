// Stand-in for the host studio's CommonUtils: server addresses from system properties.
package com.mc.common.util;

import com.mc.common.Config;

public class CommonUtils {

    public static String getGettingStartedSever() {
        return Config.get("server.gettingStarted", "http://localhost");
    }

    public static String getDAHttpUrl() {
        return Config.get("server.da", "http://localhost");
    }

    static String getSupportUrl() {
        return Config.get("server.support", getDAHttpUrl() + "/support/custom");
    }
}

// Stand-in for the host studio's StudioCommonUtils: the studio edition.
package com.mc.studio.utils;

import com.mc.common.Config;

public class StudioCommonUtils {

    public static boolean isTCE() {
        return Boolean.parseBoolean(Config.get("studio.tce", "false"));
    }
}

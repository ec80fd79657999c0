// Stand-in for the host studio's StringUtil: string checks.
package com.mc.common.util;

public class StringUtil {

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}

// Stand-in for the host studio's Config: settings read from Java system properties.
package com.mc.common;

public class Config {

    public static String get(String key, String defaultValue) {
        return System.getProperty(key, defaultValue);
    }
}

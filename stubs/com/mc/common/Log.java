// Stand-in for the host studio's Log: writes to the java.util.logging logger "com.mc".
package com.mc.common;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Log {

    private static final Logger s_logger = Logger.getLogger("com.mc");

    public static void debug1(Class<?> source, String tag, String message) {
        s_logger.fine(tag + ": " + message);
    }

    public static void debug3(Class<?> source, String tag, String message) {
        s_logger.finest(tag + ": " + message);
    }

    public static void info(String message) {
        s_logger.info(message);
    }

    public static void error(String message) {
        s_logger.severe(message);
    }

    public static void error(Throwable error) {
        s_logger.log(Level.SEVERE, String.valueOf(error.getMessage()), error);
    }

    public static void error(String message, Throwable error) {
        s_logger.log(Level.SEVERE, message, error);
    }
}

package com.mc.device.access.premium.utils;

/**
 * This enum defines how devices will be grouped: by OS, by carrier,
 * by screen size or not at all.
 */
public enum DeviceGroupingMode {

    /**
     * Devices are not grouped.
     */
    NONE,

    /**
     * Groups devices by operating system.
     */
    OS,

    /**
     * Groups devices by carrier.
     */
    CARRIER,

    /**
     * Groups devices by screen size.
     */
    SCREEN_SIZE
}

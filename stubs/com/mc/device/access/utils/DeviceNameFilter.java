// Stand-in for the host studio's DeviceNameFilter: matches device names against the filter text.
package com.mc.device.access.utils;

import com.mc.common.util.StringUtil;
import com.mc.device.access.models.DeviceModel;

public class DeviceNameFilter {

    public static boolean shouldActivateFilter(String filter) {
        return !StringUtil.isBlank(filter);
    }

    public static boolean isIncluded(String filter, DeviceModel device) {
        return device.getDeviceName().toLowerCase().contains(filter.trim().toLowerCase());
    }
}

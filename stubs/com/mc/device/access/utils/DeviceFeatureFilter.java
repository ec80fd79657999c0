// Stand-in for the host studio's DeviceFeatureFilter: keeps the devices whose MCD was found by the advanced filter.
package com.mc.device.access.utils;

import com.mc.device.access.DeviceFilter;
import com.mc.device.access.models.DeviceModel;
import com.mc.netobjects.DeviceMCDs;

public class DeviceFeatureFilter implements DeviceFilter {

    private final DeviceMCDs[] m_deviceMCDs;

    public DeviceFeatureFilter(DeviceMCDs[] deviceMCDs) {
        m_deviceMCDs = deviceMCDs;
    }

    public boolean isIncluded(DeviceModel device) {
        for (DeviceMCDs mcds : m_deviceMCDs) {
            if (mcds.contains(device.getMCD())) {
                return true;
            }
        }
        return false;
    }
}

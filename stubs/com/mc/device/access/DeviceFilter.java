// Stand-in for the host studio's DeviceFilter: decides which devices a list shows.
package com.mc.device.access;

import com.mc.device.access.models.DeviceModel;

public interface DeviceFilter {
    boolean isIncluded(DeviceModel device);
}

// Stand-in for the host studio's DeviceModelEventListener: told of one device's changes.
package com.mc.device.access.models.listeners;

import com.mc.device.access.models.DeviceLockState;

public interface DeviceModelEventListener {
    void deviceLockUpdated(DeviceLockState lockState);

    void deviceInformationUpdated();
}

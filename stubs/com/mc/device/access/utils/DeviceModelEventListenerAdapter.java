// Stand-in for the host studio's DeviceModelEventListenerAdapter: a device listener that ignores every event.
package com.mc.device.access.utils;

import com.mc.device.access.models.DeviceLockState;
import com.mc.device.access.models.listeners.DeviceModelEventListener;

public class DeviceModelEventListenerAdapter implements DeviceModelEventListener {

    public void deviceLockUpdated(DeviceLockState lockState) {
    }

    public void deviceInformationUpdated() {
    }
}

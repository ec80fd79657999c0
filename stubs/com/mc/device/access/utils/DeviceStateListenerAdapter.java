// Stand-in for the host studio's DeviceStateListenerAdapter: a device state listener that ignores every event.
package com.mc.device.access.utils;

import com.mc.device.access.DeviceModelManager;
import com.mc.device.access.models.DeviceLockState;
import com.mc.device.access.models.DeviceModel;

public class DeviceStateListenerAdapter implements DeviceModelManager.DeviceStateListener {

    public void deviceLockStatusChanged(DeviceModel device, DeviceLockState lockState) {
    }

    public void deviceDescriptorLoaded(DeviceModel device) {
    }

    public void deviceHidden(DeviceModel device) {
    }
}

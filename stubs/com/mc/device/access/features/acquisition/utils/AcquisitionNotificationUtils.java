// Stand-in for the host studio's AcquisitionNotificationUtils: sets a device's acquisition state and tells its listeners.
package com.mc.device.access.features.acquisition.utils;

import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.models.DeviceLockState;
import com.mc.device.access.models.DeviceModel;

public class AcquisitionNotificationUtils {

    public static void fireDeviceAcquisitionState(DeviceModel device, int packageID,
            DeviceLockState.AcquisitionState state, DeviceAccessContext context) {
        DeviceLockState lockState = new DeviceLockState(state, device.getLabState(), packageID);
        device.setDeviceLockState(lockState);
        context.getDeviceManager().fireDeviceLockStatusChanged(device, lockState);
    }
}

// Stand-in for the host studio's WaitForDeviceOperation: waits for busy lab devices (the lab frees none by itself).
package com.mc.device.access.features.acquisition;

import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.features.acquisition.callback.DefaultWaitForDeviceCallback;
import com.mc.device.access.features.acquisition.utils.AcquisitionNotificationUtils;
import com.mc.device.access.models.DeviceLockState;
import com.mc.device.access.models.DeviceModel;

import java.util.HashMap;
import java.util.Map;

public class WaitForDeviceOperation {

    private final Map<DeviceModel, Integer> m_devices;
    private final DeviceAccessContext m_context;

    WaitForDeviceOperation(Map<DeviceModel, Integer> devices, DeviceAccessContext context) {
        m_devices = new HashMap<DeviceModel, Integer>(devices);
        m_context = context;
    }

    public void waitForDevice(DefaultWaitForDeviceCallback callback) {
        for (Map.Entry<DeviceModel, Integer> entry : m_devices.entrySet()) {
            AcquisitionNotificationUtils.fireDeviceAcquisitionState(entry.getKey(), entry.getValue(),
                    DeviceLockState.AcquisitionState.WAITED_FOR, m_context);
        }
    }
}

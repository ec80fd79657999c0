// Stand-in for the host studio's WaitForDeviceManager: hands out wait operations.
package com.mc.device.access.features.acquisition;

import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.models.DeviceModel;

import java.util.Map;

public class WaitForDeviceManager {

    private final DeviceAccessContext m_context;

    public WaitForDeviceManager(DeviceAccessContext context) {
        m_context = context;
    }

    public WaitForDeviceOperation retrieveWaitForDeviceOperation(Map<DeviceModel, Integer> devices) {
        return new WaitForDeviceOperation(devices, m_context);
    }
}

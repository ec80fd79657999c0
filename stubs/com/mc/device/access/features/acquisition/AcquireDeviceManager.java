// Stand-in for the host studio's AcquireDeviceManager: hands out acquisition operations.
package com.mc.device.access.features.acquisition;

import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.models.DeviceModel;

public class AcquireDeviceManager {

    private final DeviceAccessContext m_context;

    public AcquireDeviceManager(DeviceAccessContext context) {
        m_context = context;
    }

    public AcquireDeviceOperation retrieveAcquireDeviceOperation(DeviceModel device, int packageID) {
        return new AcquireDeviceOperation(device, packageID, m_context);
    }
}

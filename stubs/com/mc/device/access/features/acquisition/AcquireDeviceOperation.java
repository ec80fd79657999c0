// Stand-in for the host studio's AcquireDeviceOperation: acquires one lab device for a package.
package com.mc.device.access.features.acquisition;

import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.features.acquisition.utils.AcquisitionNotificationUtils;
import com.mc.device.access.models.DeviceLockState;
import com.mc.device.access.models.DeviceModel;
import com.mc.obmodel.CustomerPackageInstance;
import com.mc.obmodel.PackageInstance;

public class AcquireDeviceOperation {

    public enum AcquireDeviceError {
        NOT_IN_PACKAGE,
        NOT_AVAILABLE
    }

    private final DeviceModel m_device;
    private final int m_packageID;
    private final DeviceAccessContext m_context;

    AcquireDeviceOperation(DeviceModel device, int packageID, DeviceAccessContext context) {
        m_device = device;
        m_packageID = packageID;
        m_context = context;
    }

    /**
     * Returns null when the device belongs to one of the customer's packages and is free in the lab.
     */
    public AcquireDeviceError validatePrerequisites() {
        for (CustomerPackageInstance customerPackage : m_context.getDataAccess().getCustomer().getCustomerPackageInstances()) {
            PackageInstance packageInstance = customerPackage.getPackageInstance();
            if (packageInstance != null && packageInstance.getID() == m_device.getPackageID()) {
                return isAvailable() ? null : AcquireDeviceError.NOT_AVAILABLE;
            }
        }
        return AcquireDeviceError.NOT_IN_PACKAGE;
    }

    public AcquireDeviceError acquireDevice() {
        if (!isAvailable()) {
            return AcquireDeviceError.NOT_AVAILABLE;
        }
        AcquisitionNotificationUtils.fireDeviceAcquisitionState(
                m_device, m_packageID, DeviceLockState.AcquisitionState.ACQUIRED, m_context);
        return null;
    }

    private boolean isAvailable() {
        return DeviceModel.STATE_FREE.equals(m_device.getLabState());
    }
}

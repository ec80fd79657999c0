// Stand-in for the host studio's DevicePackageFilter: keeps the devices of one package.
package com.mc.device.access.utils;

import com.mc.device.access.DeviceFilter;
import com.mc.device.access.models.DeviceModel;
import com.mc.obmodel.PackageInstance;

public class DevicePackageFilter implements DeviceFilter {

    private final PackageInstance m_packageInstance;

    public DevicePackageFilter(PackageInstance packageInstance) {
        m_packageInstance = packageInstance;
    }

    public boolean isIncluded(DeviceModel device) {
        return device.getPackageID() == m_packageInstance.getID();
    }

    public static boolean isRestrictedPackage(PackageInstance packageInstance) {
        return packageInstance.isRestricted();
    }
}

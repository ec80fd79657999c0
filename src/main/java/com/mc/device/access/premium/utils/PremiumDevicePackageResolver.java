/*
 * Resolves the package ID for the device provider panel from the current customer held by the
 * context's data access. The device model passed in is ignored, so every device gets the same
 * customer-wide ID, looked up again on each call.
 */
package com.mc.device.access.premium.utils;

import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.models.DeviceModel;
import com.mc.device.access.views.device.DeviceProviderPanel;

public class PremiumDevicePackageResolver implements DeviceProviderPanel.DevicePackageResolver {

    private final DeviceAccessContext m_context;

    public PremiumDevicePackageResolver(DeviceAccessContext context) {
        if (context == null) {
            throw new IllegalArgumentException("No context specified");
        }

        m_context = context;
    }

    @Override
    public int resolvePackageID(DeviceModel deviceModel) {
        return PremiumDevicePackageUtils.findPremiumPackageID(m_context.getDataAccess().getCustomer());
    }
}

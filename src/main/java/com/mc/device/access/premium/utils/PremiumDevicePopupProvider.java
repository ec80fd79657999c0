/*
 * Builds a device's context menu on demand: each getPopupMenu call looks up the current customer's
 * premium package ID from the context, has the device controller build a JMenu for that ID, and
 * converts it into a popup menu with ContextMenuUtils. When no package is found the ID -1 is
 * passed through unchanged.
 */
package com.mc.device.access.premium.utils;

import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.DevicePopupProvider;
import com.mc.device.access.controllers.DeviceController;
import com.mc.ui.framework.utils.ContextMenuUtils;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

public class PremiumDevicePopupProvider implements DevicePopupProvider {

    private final DeviceAccessContext m_context;

    public PremiumDevicePopupProvider(DeviceAccessContext context) {
        if (context == null) {
            throw new IllegalArgumentException("No context specified");
        }

        m_context = context;
    }

    public JPopupMenu getPopupMenu(DeviceController device) {
        int packageID = PremiumDevicePackageUtils.findPremiumPackageID(m_context.getDataAccess().getCustomer());
        JMenu deviceMenu = device.buildContextMenu(packageID);
        return ContextMenuUtils.toPopupMenu(deviceMenu);
    }
}

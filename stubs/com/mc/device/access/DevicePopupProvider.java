// Stand-in for the host studio's DevicePopupProvider: gives the menu of a device panel.
package com.mc.device.access;

import com.mc.device.access.controllers.DeviceController;

import javax.swing.JPopupMenu;

public interface DevicePopupProvider {
    JPopupMenu getPopupMenu(DeviceController device);
}

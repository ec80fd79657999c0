// Stand-in for the host studio's DeviceControllerComparator: sorts devices by name.
package com.mc.device.access.utils;

import com.mc.device.access.controllers.DeviceController;

import java.util.Comparator;

public class DeviceControllerComparator implements Comparator<DeviceController> {

    public int compare(DeviceController d1, DeviceController d2) {
        return d1.getName().compareToIgnoreCase(d2.getName());
    }
}

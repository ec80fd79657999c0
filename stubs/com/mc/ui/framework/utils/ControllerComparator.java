// Stand-in for the host studio's ControllerComparator: sorts controllers by name.
package com.mc.ui.framework.utils;

import com.mc.ui.framework.controllers.Controller;

import java.util.Comparator;

public class ControllerComparator implements Comparator<Controller> {

    public int compare(Controller c1, Controller c2) {
        return c1.getName().compareToIgnoreCase(c2.getName());
    }
}

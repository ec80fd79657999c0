// Stand-in for the host studio's PackageInstanceRenderer: shows packages, and the other-packages item, in a selector.
package com.mc.device.access.utils;

import com.mc.obmodel.PackageInstance;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class PackageInstanceRenderer extends DefaultListCellRenderer {

    private static final long serialVersionUID = 1L;

    public static final Object s_otherPackagesItem = "Request more packages...";

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        Object text = value instanceof PackageInstance ? ((PackageInstance) value).getName() : value;
        return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
    }
}

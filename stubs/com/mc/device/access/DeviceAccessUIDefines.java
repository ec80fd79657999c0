// Stand-in for the host studio's DeviceAccessUIDefines: device access icons, all the placeholder image.
package com.mc.device.access;

import com.mc.ui.framework.UIDefines;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class DeviceAccessUIDefines {
    public static final Icon s_lockClosed16 = new ImageIcon(UIDefines.IMG_PLACEHOLDER);
    public static final Icon s_lockOpen16 = new ImageIcon(UIDefines.IMG_PLACEHOLDER);
    public static final Icon s_clock16 = new ImageIcon(UIDefines.IMG_PLACEHOLDER);
}

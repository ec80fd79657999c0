// Stand-in for the host studio's DeviceIcon: the default device picture, the blank placeholder.
package com.mc.device.access.views.device;

import com.mc.ui.framework.UIDefines;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class DeviceIcon {
    public static final Icon s_defaultIcon = new ImageIcon(UIDefines.IMG_PLACEHOLDER);
}

// Stand-in for the host studio's CommonUIDefines: common icons, all the blank placeholder.
package com.mc.ui.framework;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class CommonUIDefines {
    public static final Icon s_popIn16 = new ImageIcon(UIDefines.IMG_PLACEHOLDER);
    public static final Icon s_popOut16 = new ImageIcon(UIDefines.IMG_PLACEHOLDER);
}

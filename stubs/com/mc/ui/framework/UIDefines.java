// Stand-in for the host studio's UIDefines: image addresses, all the blank placeholder PNG.
package com.mc.ui.framework;

import java.net.URL;

public class UIDefines {
    public static final URL IMG_PLACEHOLDER = UIDefines.class.getResource("/placeholder.png");
    public static final URL IMG_VIEW_DEVICE_ACCESS = IMG_PLACEHOLDER;
    public static final URL IMG_VIEW_DEVICE_ACCESS24 = IMG_PLACEHOLDER;
    public static final URL IMG_VIEW_DEVICE_ACCESS32 = IMG_PLACEHOLDER;
    public static final URL IMG_DEVICE_ADVANCE_FILTER = IMG_PLACEHOLDER;
    public static final URL IMG_DEVICE_ADVANCE_FILTER_ONCLICK = IMG_PLACEHOLDER;
    public static final URL IMG_DEVICE_ADVANCE_FILTER_ONHOVER = IMG_PLACEHOLDER;
}

// Stand-in for the host studio's DefaultWaitForDeviceCallback: the host's reaction to a freed device (never freed in the lab).
package com.mc.device.access.features.acquisition.callback;

import com.mc.device.access.DeviceAccessContext;

public class DefaultWaitForDeviceCallback {

    private final DeviceWaitOptions m_options;
    private final DeviceAccessContext m_context;

    public DefaultWaitForDeviceCallback(DeviceWaitOptions options, DeviceAccessContext context) {
        m_options = options;
        m_context = context;
    }
}

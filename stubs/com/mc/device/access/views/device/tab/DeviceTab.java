// Stand-in for the host studio's DeviceTab: the tab of a single device.
package com.mc.device.access.views.device.tab;

import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.models.DeviceModel;
import com.mc.device.access.views.device.DeviceProviderPanel;
import com.mc.ui.framework.components.tabs.Tab;

import java.awt.BorderLayout;

public class DeviceTab extends Tab {

    private static final long serialVersionUID = 1L;

    private final DeviceModel m_device;
    private final DeviceAccessContext m_context;

    public DeviceTab(DeviceModel device, final int packageID, DeviceAccessContext context) {
        super(device.getDeviceName(), null, device.toString());
        m_device = device;
        m_context = context;
        DeviceProviderPanel devicePanel = new DeviceProviderPanel(model -> packageID, context);
        devicePanel.showDevice(device);
        m_contentPanel.setLayout(new BorderLayout());
        m_contentPanel.add(devicePanel, BorderLayout.NORTH);
    }

    @Override
    protected boolean canCloseTab() {
        return canCloseTab(m_device, m_context);
    }

    /** A device tab closes only while we do not hold the device. */
    public static boolean canCloseTab(DeviceModel device, DeviceAccessContext context) {
        return !device.isLocked();
    }
}

// Stand-in for the host studio's DeviceController: one lab device's icons, menu and tab.
package com.mc.device.access.controllers;

import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.actions.ReleaseDevice;
import com.mc.device.access.actions.StopWaitingForDevice;
import com.mc.device.access.models.DeviceLockState;
import com.mc.device.access.models.DeviceModel;
import com.mc.device.access.utils.DeviceModelEventListenerAdapter;
import com.mc.device.access.views.device.DeviceIcon;
import com.mc.device.access.views.device.tab.DeviceTab;
import com.mc.ui.framework.components.tabs.TabManager;
import com.mc.ui.framework.controllers.RepaintConsumerSupport;
import com.mc.ui.framework.utils.UIThreadUtils;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenu;

public class DeviceController {

    private final DeviceModel m_model;
    private final DeviceAccessContext m_context;
    private final RepaintConsumerSupport m_infoPanelConsumers = new RepaintConsumerSupport();
    private final Map<TabManager, DeviceTab> m_tabs = new HashMap<TabManager, DeviceTab>();

    public DeviceController(DeviceModel model, DeviceAccessContext context) {
        m_model = model;
        m_context = context;
        m_model.addDeviceEventListener(new DeviceModelEventListenerAdapter() {
            @Override
            public void deviceLockUpdated(DeviceLockState lockState) {
                m_infoPanelConsumers.refreshConsumers();
            }
        });
    }

    public DeviceModel getModel() {
        return m_model;
    }

    public String getName() {
        return m_model.getDeviceName();
    }

    public int getMCD() {
        return m_model.getMCD();
    }

    public Icon getDeviceIcon() {
        return DeviceIcon.s_defaultIcon;
    }

    public Icon getSmallDeviceIcon() {
        return DeviceIcon.s_defaultIcon;
    }

    public void startLoadingDeviceIcon() {
        // the placeholder icon is loaded with its class
    }

    public void addDeviceInfoPanelConsumer(JComponent consumer) {
        m_infoPanelConsumers.addConsumer(consumer);
    }

    public JMenu buildContextMenu(int packageID) {
        JMenu result = new JMenu(getName());
        if (m_model.isLocked()) {
            result.add(new ReleaseDevice(m_model, m_context));
        }
        if (m_model.isWaitedFor()) {
            result.add(new StopWaitingForDevice(m_model, m_context));
        }
        return result;
    }

    public void openTab(int packageID, final TabManager tabManager) {
        final DeviceTab tab;
        synchronized (m_tabs) {
            if (!m_tabs.containsKey(tabManager)) {
                m_tabs.put(tabManager, new DeviceTab(m_model, packageID, m_context));
            }
            tab = m_tabs.get(tabManager);
        }
        UIThreadUtils.runInUIThread(new Runnable() {
            public void run() {
                tabManager.openTab(tab);
            }
        });
    }

    public void closeTab(final TabManager tabManager) {
        final DeviceTab tab;
        synchronized (m_tabs) {
            tab = m_tabs.remove(tabManager);
        }
        if (tab != null) {
            UIThreadUtils.runInUIThread(new Runnable() {
                public void run() {
                    tabManager.closeTab(tab);
                }
            });
        }
    }

    @Override
    public String toString() {
        return "[Device: " + m_model + "]";
    }
}

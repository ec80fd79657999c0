// Stand-in for the host studio's DeviceStatusIcon: a coloured dot for a device's status.
package com.mc.device.access.views.device;

import com.mc.device.access.models.DeviceLockState;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class DeviceStatusIcon implements Icon {

    public enum VisibleDeviceStatus {
        LOCKED(Color.blue),
        WAITED_FOR(Color.orange),
        ONLINE(Color.green),
        IN_CLEANUP(Color.cyan),
        LOCKED_BY_OTHER(Color.red),
        OFFLINE(Color.darkGray);

        private final Color m_color;

        VisibleDeviceStatus(Color color) {
            m_color = color;
        }

        public static VisibleDeviceStatus fromLockState(DeviceLockState lockState) {
            switch (lockState.acquisitionState) {
            case ACQUIRED:
                return LOCKED;
            case WAITED_FOR:
            case BEING_WAITED_FOR:
                return WAITED_FOR;
            default:
                break;
            }
            if (!lockState.isOnline) {
                return OFFLINE;
            }
            if (lockState.isCleaned) {
                return IN_CLEANUP;
            }
            return lockState.isLockedByOther ? LOCKED_BY_OTHER : ONLINE;
        }
    }

    private VisibleDeviceStatus m_status;
    private boolean m_isGhosted = false;

    public VisibleDeviceStatus getVisibleStatus() {
        return m_status;
    }

    public void setVisibleStatus(VisibleDeviceStatus status) {
        m_status = status;
    }

    public void setGhosted(boolean isGhosted) {
        m_isGhosted = isGhosted;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        if (m_status != null) {
            g.setColor(m_isGhosted ? Color.lightGray : m_status.m_color);
            g.fillOval(x + 2, y + 2, 10, 10);
        }
    }

    public int getIconWidth() {
        return 14;
    }

    public int getIconHeight() {
        return 14;
    }
}

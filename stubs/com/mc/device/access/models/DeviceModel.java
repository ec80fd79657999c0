// Stand-in for the host studio's DeviceModel: one lab device, its descriptor and lock state.
package com.mc.device.access.models;

import com.mc.common.util.ListenerSupport;
import com.mc.device.access.models.listeners.DeviceModelEventListener;

import java.awt.Dimension;

public class DeviceModel {

    public static final String STATE_FREE = "free";
    public static final String STATE_BUSY = "busy";
    public static final String STATE_CLEANUP = "cleanup";
    public static final String STATE_OFFLINE = "offline";

    private final int m_mcd;
    private final String m_deviceName;
    private final String m_deviceGroupKey;
    private final String m_carrierName;
    private final String m_osName;
    private final Dimension m_screenSize;
    private final String m_phoneNumber;
    private final int m_packageID;
    private final String m_labState;
    private final boolean m_hasKnownIssues;
    private final ListenerSupport<DeviceModelEventListener> m_listeners =
            new ListenerSupport<DeviceModelEventListener>("device listeners");
    private volatile boolean m_isDescriptorLoaded = false;
    private volatile DeviceLockState m_lockState;

    public DeviceModel(int mcd, String deviceName, String deviceGroupKey, String carrierName, String osName,
            Dimension screenSize, String phoneNumber, int packageID, String labState, boolean hasKnownIssues) {
        m_mcd = mcd;
        m_deviceName = deviceName;
        m_deviceGroupKey = deviceGroupKey;
        m_carrierName = carrierName;
        m_osName = osName;
        m_screenSize = screenSize;
        m_phoneNumber = phoneNumber;
        m_packageID = packageID;
        m_labState = labState;
        m_hasKnownIssues = hasKnownIssues;
        m_lockState = new DeviceLockState(DeviceLockState.AcquisitionState.NOT_ACQUIRED, labState, packageID);
    }

    public int getMCD() {
        return m_mcd;
    }

    public String getDeviceName() {
        return m_deviceName;
    }

    public String getDeviceGroupKey() {
        return m_deviceGroupKey;
    }

    public String getCarrierName() {
        return m_carrierName;
    }

    public String getOsName() {
        return m_osName;
    }

    public Dimension getScreenSize() {
        return m_screenSize;
    }

    public String getPhoneNumber() {
        return m_phoneNumber;
    }

    public int getPackageID() {
        return m_packageID;
    }

    public String getLabState() {
        return m_labState;
    }

    public boolean hasKnownIssues() {
        return m_hasKnownIssues;
    }

    public boolean isDescriptorLoaded() {
        return m_isDescriptorLoaded;
    }

    public void setDescriptorLoaded() {
        m_isDescriptorLoaded = true;
    }

    public DeviceLockState getDeviceLockState() {
        return m_lockState;
    }

    public void setDeviceLockState(final DeviceLockState lockState) {
        m_lockState = lockState;
        m_listeners.fire(new ListenerSupport.FireOp<DeviceModelEventListener>() {
            public void fire(DeviceModelEventListener listener) {
                listener.deviceLockUpdated(lockState);
            }
        });
    }

    public void addDeviceEventListener(DeviceModelEventListener listener) {
        m_listeners.addListener(listener);
    }

    public void removeDeviceEventListener(DeviceModelEventListener listener) {
        m_listeners.removeListener(listener);
    }

    /** Acquired by us. */
    public boolean isLocked() {
        return m_lockState.acquisitionState == DeviceLockState.AcquisitionState.ACQUIRED;
    }

    /** Free in the lab and not held by us. */
    public boolean isLockable() {
        return STATE_FREE.equals(m_labState) && !isLocked();
    }

    /** Held by another user and not waited for. */
    public boolean isWaitable() {
        return STATE_BUSY.equals(m_labState) && !isWaitedFor();
    }

    public boolean isWaitedFor() {
        DeviceLockState.AcquisitionState state = m_lockState.acquisitionState;
        return state == DeviceLockState.AcquisitionState.WAITED_FOR
                || state == DeviceLockState.AcquisitionState.BEING_WAITED_FOR;
    }

    @Override
    public String toString() {
        return m_deviceName + " [" + m_mcd + "]";
    }
}

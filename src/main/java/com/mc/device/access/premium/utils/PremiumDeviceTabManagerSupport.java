/*
 * Keeps device tabs and device-group tabs in a tab manager in step with device lock states.
 * Nothing happens until attachDeviceListeners routes lock-state events to handleLockStatusChanged,
 * which resolves the device's controller and group and then opens, switches or closes tabs through
 * the private open and close helpers. The sets record which tabs this class opened and which
 * devices are mid-acquisition or waited for, so later events can tell whether to close tabs. The
 * whole handler runs under the m_openDevices monitor, while group-tab opening is serialized by a
 * one-permit semaphore.
 */
package com.mc.device.access.premium.utils;

import com.mc.common.Log;
import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.controllers.DeviceController;
import com.mc.device.access.models.DeviceLockState;
import com.mc.device.access.models.DeviceModel;
import com.mc.device.access.premium.PremiumDeviceAccessInitializer;
import com.mc.device.access.premium.controllers.DeviceGroupController;
import com.mc.device.access.premium.views.device.tab.DeviceGroupTab;
import com.mc.device.access.utils.DeviceStateListenerAdapter;
import com.mc.ui.framework.components.tabs.TabManager;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Semaphore;

public class PremiumDeviceTabManagerSupport {

    protected final TabManager m_tabManager;
    protected final DeviceAccessContext m_context;
    /**
     * Devices whose tab was opened here; its monitor is taken by openDeviceTab and closeDeviceTab
     * and held by the lock handler for its whole run.
     */
    protected final Set<DeviceController> m_openDevices = new HashSet<DeviceController>();
    protected final Set<DeviceGroupController> m_openGroups = new HashSet<DeviceGroupController>();
    /**
     * Devices added on BEING_ACQUIRED and removed on ACQUIRED or ERROR; while a device is in this
     * set or in m_devicesBeingWaitedFor, states not handled by name leave its tabs open.
     */
    protected final Set<DeviceController> m_devicesBeingAcquired = new HashSet<DeviceController>();
    /**
     * Devices added on BEING_WAITED_FOR or WAITED_FOR and removed on ACQUIRED, ERROR or
     * BEING_STOPPED_WAITING.
     */
    protected final Set<DeviceController> m_devicesBeingWaitedFor = new HashSet<DeviceController>();
    /**
     * One permit, so only one caller at a time runs the check-then-open sequence in
     * openDeviceGroupTab.
     */
    private Semaphore m_groupTabOpening = new Semaphore(1);

    public PremiumDeviceTabManagerSupport(TabManager tabManager, DeviceAccessContext context) {
        if (tabManager == null) {
            throw new IllegalArgumentException("No tab manager specified");
        }
        if (context == null) {
            throw new IllegalArgumentException("No context specified");
        }
        m_tabManager = tabManager;
        m_context = context;
    }

    private void openDeviceTab(DeviceController device, int packageInstanceID) {
        if (device == null) {
            throw new IllegalArgumentException("No device specified");
        }

        // The open check and the add happen under one lock, so concurrent callers do not open the
        // same device tab twice; isOpen re-enters this monitor, which Java allows for the thread
        // already holding it.
        synchronized (m_openDevices) {
            if (!isOpen(device)) {
                device.openTab(packageInstanceID, m_tabManager);
                m_openDevices.add(device);
            }
        }
    }

    /**
     * activeDevice becomes the device the group tab shows when it is first opened or reopened.
     */
    private void openDeviceGroupTab(DeviceGroupController group, DeviceController activeDevice) {
        if (group == null) {
            throw new IllegalArgumentException("No group specified");
        }

        try {
            m_groupTabOpening.acquire();
            if (!isOpen(group)) {
                group.openTab(m_tabManager, activeDevice);
                m_openGroups.add(group);
            } else {
                // The group is recorded as open, so a missing tab means it was closed outside this
                // class; it is reopened while the set entry stays as is.
                DeviceGroupTab tab = findGroupTab(group);
                if (tab != null) {
                    // this is correct and expected
                } else {
                    // tab was closed yet not removed from our collections, so reopen it
                    group.openTab(m_tabManager, activeDevice);
                }
            }
        } catch (InterruptedException e) {
            // If the wait for the permit is interrupted the tab is not opened and the interrupt is
            // only logged.
            Log.error(e);
        } finally {
            m_groupTabOpening.release();
        }
    }

    private void closeDeviceTab(DeviceController device) {
        if (device == null) {
            throw new IllegalArgumentException("No device specified");
        }

        synchronized (m_openDevices) {
            device.closeTab(m_tabManager);
            // Removing the entry lets a later openDeviceTab open the tab again.
            m_openDevices.remove(device);
        }
    }

    private void closeGroupTab(DeviceGroupController group) {
        if (group == null) {
            throw new IllegalArgumentException("No group specified");
        }

        synchronized (m_openGroups) {
            group.closeTab(m_tabManager);
            m_openGroups.remove(group);
        }
    }

    /**
     * Both the controller and its containing group must resolve, otherwise an
     * IllegalStateException is thrown. Example: device A is the active device of an open group tab
     * and is still locked; when B reports ACQUIRED, B leaves both pending sets and gets its own
     * device tab, opened with the event's package instance ID. Had A been unlocked, the group tab
     * would switch to B instead, and with no group tab the group tab opens with B active.
     */
    private void handleLockStatusChanged(DeviceModel model, DeviceLockState lockState) {
        final DeviceController device = m_context.getDevice(model);
        final DeviceGroupController group = findDeviceGroup(model);
        if (device == null || group == null) {
            throw new IllegalStateException("Programming error: no device or group controller found for " + device);
        }

        // Holding m_openDevices for the whole dispatch makes these events run one at a time, and
        // openDeviceTab and closeDeviceTab re-enter this monitor.
        synchronized (m_openDevices) {
            if (lockState.acquisitionState == DeviceLockState.AcquisitionState.ACQUIRED) {

                m_devicesBeingAcquired.remove(device);
                m_devicesBeingWaitedFor.remove(device);

                DeviceGroupTab groupTab = findGroupTab(group);
                if (groupTab != null) {
                    DeviceController activeDevice = groupTab.getActiveDevice();
                    if (activeDevice == device) {
                        // no change in the active device
                        return;
                    }
                    if (activeDevice.getModel().isLocked()) {
                        // other active device is still locked, need to open a device tab
                        openDeviceTab(device, lockState.packageInstanceID);
                    } else {
                        // other device is not locked any longer: it's safe to open its tab in the group tab
                        groupTab.setActiveDevice(device);
                    }
                } else {
                    openDeviceGroupTab(group, device);
                }
            } else if (lockState.acquisitionState == DeviceLockState.AcquisitionState.BEING_ACQUIRED) {
                // Same tab handling as ACQUIRED, but the device is marked pending so states not
                // named below do not close its tabs.
                m_devicesBeingAcquired.add(device);

                DeviceGroupTab groupTab = findGroupTab(group);
                if (groupTab != null) {
                    DeviceController activeDevice = groupTab.getActiveDevice();
                    if (activeDevice == device) {
                        // no change in the active device
                        return;
                    }
                    if (activeDevice.getModel().isLocked()) {
                        // other active device is still locked, need to open a device tab
                        openDeviceTab(device, lockState.packageInstanceID);
                    } else {
                        // other device is not locked any longer: it's safe to open its tab in the group tab
                        groupTab.setActiveDevice(device);
                    }
                } else {
                    openDeviceGroupTab(group, device);
                }

            } else if (lockState.acquisitionState == DeviceLockState.AcquisitionState.BEING_WAITED_FOR ||
                    lockState.acquisitionState == DeviceLockState.AcquisitionState.WAITED_FOR) {
                m_devicesBeingWaitedFor.add(device);

                DeviceGroupTab groupTab = findGroupTab(group);
                if (groupTab != null) {
                    DeviceController activeDevice = groupTab.getActiveDevice();
                    if (activeDevice == device) {
                        // no change in the active device
                        return;
                    }
                    // Unlike the acquire branches, an unlocked active device is left in place; the
                    // waited-for device only gets its own tab when the active one is locked.
                    if (activeDevice.getModel().isLocked()) {
                        // other active device is still locked, need to open a device tab
                        openDeviceTab(device, lockState.packageInstanceID);
                    }
                } else {
                    openDeviceGroupTab(group, device);
                }

            } else if (lockState.acquisitionState == DeviceLockState.AcquisitionState.ERROR) {
                // On ERROR the pending markers are cleared, the group tab closes only if this
                // device is its active one, and the device tab is closed either way.
                m_devicesBeingAcquired.remove(device);
                m_devicesBeingWaitedFor.remove(device);

                DeviceGroupTab groupTab = findGroupTab(group);
                if (groupTab != null) {
                    DeviceController activeDevice = groupTab.getActiveDevice();
                    if (activeDevice == device) {
                        closeGroupTab(group);
                    }
                }

                closeDeviceTab(device);

            } else if (lockState.acquisitionState == DeviceLockState.AcquisitionState.BEING_RELEASED) {
                // nothing to do while the device is being released
            } else if (lockState.acquisitionState == DeviceLockState.AcquisitionState.BEING_STOPPED_WAITING) {
                // Stopping a wait closes tabs the same way as ERROR, after dropping only the wait
                // marker.
                m_devicesBeingWaitedFor.remove(device);

                DeviceGroupTab groupTab = findGroupTab(group);
                if (groupTab != null) {
                    DeviceController activeDevice = groupTab.getActiveDevice();
                    if (activeDevice == device) {
                        closeGroupTab(group);
                    }
                }

                closeDeviceTab(device);

            } else if (!m_devicesBeingAcquired.contains(device) && !m_devicesBeingWaitedFor.contains(device)) {
                // Any other state closes tabs only for devices that are neither pending
                // acquisition nor waited for, so such a state arriving while the device is pending
                // leaves its tabs open.
                DeviceGroupTab groupTab = findGroupTab(group);
                if (groupTab != null) {
                    DeviceController activeDevice = groupTab.getActiveDevice();
                    if (activeDevice == device) {
                        closeGroupTab(group);
                    }
                }

                closeDeviceTab(device);
            }
        }
    }

    private DeviceGroupTab findGroupTab(DeviceGroupController group) {
        return group.findDeviceTab(m_tabManager);
    }

    /**
     * Registers a new listener adapter on each call, overriding only deviceLockStatusChanged.
     */
    public void attachDeviceListeners() {
        m_context.getDeviceManager().addDeviceStateListener(
                new DeviceStateListenerAdapter() {
                    public void deviceLockStatusChanged(DeviceModel device, DeviceLockState lockState) {
                        handleLockStatusChanged(device, lockState);
                    }
                }
        );
    }

    /**
     * Returns the first group, in the initializer's order, that contains the device's controller,
     * or null when none does, which the lock handler turns into an exception.
     */
    private DeviceGroupController findDeviceGroup(DeviceModel device) {
        PremiumDeviceAccessInitializer initializer = PremiumDeviceAccessInitializer.getInstance();
        DeviceController controller = m_context.getDevice(device);

        for (DeviceGroupController group : initializer.getDeviceGroups()) {
            if (group.containsDevice(controller)) {
                return group;
            }
        }

        return null;
    }

    /**
     * Reads under the set's monitor, the same one closeGroupTab takes.
     */
    private boolean isOpen(DeviceGroupController group) {
        synchronized (m_openGroups) {
            return m_openGroups.contains(group);
        }
    }

    private boolean isOpen(DeviceController device) {
        synchronized (m_openDevices) {
            return m_openDevices.contains(device);
        }
    }
}

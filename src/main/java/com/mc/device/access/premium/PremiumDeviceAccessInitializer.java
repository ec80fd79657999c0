package com.mc.device.access.premium;

import com.mc.common.util.CollectionUtils;
import com.mc.common.util.ListenerSupport;
import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.DeviceModelManager;
import com.mc.device.access.controllers.DeviceController;
import com.mc.device.access.models.DeviceLockState;
import com.mc.device.access.models.DeviceModel;
import com.mc.device.access.premium.controllers.DeviceGroupController;
import com.mc.device.access.premium.utils.DeviceGroupingUtils;
import com.mc.device.access.utils.DeviceStateListenerAdapter;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Initializes premium device access features.
 */
public class PremiumDeviceAccessInitializer {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static PremiumDeviceAccessInitializer s_instance =
            new PremiumDeviceAccessInitializer();

    private DeviceAccessContext m_context;
    /** Map of device groups being retained by this controller. */
    private final Map<String, DeviceGroupController> m_deviceGroups =
            new HashMap<String, DeviceGroupController>();
    /** State listener. */
    private DeviceModelManager.DeviceStateListener m_deviceStateListener;
    /** List of listeners on device group changes. */
    private final ListenerSupport<ChangeListener> m_changeListeners =
            new ListenerSupport<ChangeListener>("change listeners");
    
    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private PremiumDeviceAccessInitializer() {
        // Prevents from direct creation of the class and directs to getInstance method.
    }

    /**
     * Initializes this controller by loading device groups and attaching listeners.
     * 
     * @param context a context to use.
     */
    public void initialize(DeviceAccessContext context) {
        // Checked first because the listener below and addDevice both dereference m_context.
        if (context == null) {
            throw new IllegalArgumentException("No context specified");
        }
        
        m_context = context;
        // Kept in a field so that uninitialize can pass this same instance to
        // removeDeviceStateListener.
        m_deviceStateListener = new DeviceStateListenerAdapter() {
             
            public void deviceLockStatusChanged(
                    DeviceModel device, DeviceLockState lockState) {
                fireDevicesChanged();
            }

            public void deviceDescriptorLoaded(DeviceModel device) {
                // Add a device once its descriptor is loaded, since the
                // descriptor is needed to find group membership.
                addDevice(m_context.getDevice(device));
            }
            
            public void deviceHidden(DeviceModel device) {
                // Remove this device from its group if already was added there. 
                synchronized(m_deviceGroups) {
                    DeviceGroupController group =
                            m_deviceGroups.get(DeviceGroupingUtils.createDeviceKey(device));
                    if (group != null) {
                        // removeDevice locks m_deviceGroups again. Java monitors are reentrant, so
                        // this nested lock does not block.
                        removeDevice(m_context.getDevice(device));
                    }
                }
            }
        };
        // The listener is registered before existing devices are scanned, so a descriptor that
        // loads during the scan is not missed. addDevice ignores a device already in its group, so
        // a device seen twice is added once.
        m_context.getDeviceManager().addDeviceStateListener(m_deviceStateListener);

        // Load all devices
        for (DeviceController device : m_context.getDevices()) {
            // Devices whose descriptor is not loaded yet are skipped here; deviceDescriptorLoaded
            // adds them later.
            if (device.getModel().isDescriptorLoaded()) {
                addDevice(device);
            }
        }
    }

    /**
     * Returns all device groups.
     * 
     * @return a collection of device groups.
     */
    public Collection<DeviceGroupController> getDeviceGroups() {
        return CollectionUtils.copyValuesSyncronous(m_deviceGroups);
    }
    
    /**
     * Retrieves a device group by the device.
     * 
     * @param device a device to look up.
     * @return a device group or <code>null</code> if not found.
     */
    public DeviceGroupController getDeviceGroup(DeviceController device) {
        // Linear scan: the first group whose containsDevice is true wins. Null means the device is
        // in no group.
        for (DeviceGroupController possibleMatch : getDeviceGroups()) {
            if (possibleMatch.containsDevice(device)) {
                return possibleMatch;
            }
        }

        return null;
    }

    /**
     * Stores a listener for device group changes. Such changes fire when a
     * group is created, a device is added to or removed from a group, or a
     * device lock status changes.
     * 
     * @param changeListener a listener on device group changes.
     */
    public void addChangeListener(ChangeListener changeListener) {
        m_changeListeners.addListener(changeListener);
    }

    /**
     * Removes a listener added by {@link #addChangeListener(ChangeListener)}.
     * 
     * @param changeListener a listener to remove.
     */
    public void removeChangeListener(ChangeListener changeListener) {
        m_changeListeners.removeListener(changeListener);
    }

    /**
     * Uninitializes this controller. Removes listeners and clears retained hierarchy. 
     */
    public void uninitialize() {
        m_context.getDeviceManager().removeDeviceStateListener(m_deviceStateListener);
        synchronized (m_deviceGroups) {
            m_deviceGroups.clear();
        }
    }
    
    /**
     * Adds a new device to a corresponding group. A group is created if
     * didn't exist. 
     * 
     * @param device a device to add. 
     */
    private void addDevice(DeviceController device) {
        boolean deviceAdded = false;
        // Lookup and create happen under one lock, so two devices with the same key cannot each
        // create a group and have one group overwrite the other.
        synchronized(m_deviceGroups) {
            String deviceKey = DeviceGroupingUtils.createDeviceKey(device);
            DeviceGroupController groupObject = m_deviceGroups.get(deviceKey);
            if (groupObject == null) {
                // A new group is built from this device; addGroupDevice is used only for a group
                // that already exists.
                groupObject = DeviceGroupController.create(device, m_context);
                m_deviceGroups.put(deviceKey, groupObject);
                deviceAdded = true;
            } else {
                // Adding a device that is already in the group changes nothing and fires no event.
                if (!groupObject.containsDevice(device)) {
                    groupObject.addGroupDevice(device);
                    deviceAdded = true;
                }
            }
        }
        
        // Listeners are notified after the synchronized block ends, so they do not run while
        // m_deviceGroups is locked.
        if (deviceAdded) {
            fireDevicesChanged();
        }
    }
    
    /**
     * Removes a device from a corresponding group. 
     * 
     * @param device a device to remove. 
     */
    private void removeDevice(DeviceController device) {
        boolean deviceRemoved = false;
        synchronized (m_deviceGroups) {
            String deviceKey = DeviceGroupingUtils.createDeviceKey(device);
            DeviceGroupController groupObject = m_deviceGroups.get(deviceKey);
            if (groupObject != null && groupObject.containsDevice(device)) {
                groupObject.removeGroupDevice(device);
                deviceRemoved = true;
            }
        }
        if (deviceRemoved) {
            fireDevicesChanged();
        }
    }
    
    /**
     * Fires listeners on state changes.
     */
    private void fireDevicesChanged() {
        // All listeners get the same event, and its source is this singleton.
        final ChangeEvent e = new ChangeEvent(this);
        m_changeListeners.fire(new ListenerSupport.FireOp<ChangeListener>() {
            public void fire(ChangeListener listener) {
                listener.stateChanged(e);
            }
        });
    }

    /**
     * Returns a singleton.
     * 
     * @return an instance of this class.
     */
    public static PremiumDeviceAccessInitializer getInstance() {
        return s_instance;
    }
}

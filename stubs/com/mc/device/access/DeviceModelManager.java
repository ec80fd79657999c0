// Stand-in for the host studio's DeviceModelManager: loads the lab devices' descriptors and tells of state changes.
package com.mc.device.access;

import com.mc.common.util.ListenerSupport;
import com.mc.device.access.models.DeviceLockState;
import com.mc.device.access.models.DeviceModel;
import com.mc.obmodel.PackageInstance;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceModelManager {

    public interface DeviceStateListener {
        void deviceLockStatusChanged(DeviceModel device, DeviceLockState lockState);

        void deviceDescriptorLoaded(DeviceModel device);

        void deviceHidden(DeviceModel device);
    }

    private final List<DeviceModel> m_devices;
    private final List<PackageInstance> m_packages;
    private final ListenerSupport<DeviceStateListener> m_listeners =
            new ListenerSupport<DeviceStateListener>("device state listeners");

    DeviceModelManager(List<DeviceModel> devices, List<PackageInstance> packages) {
        m_devices = new CopyOnWriteArrayList<DeviceModel>(devices);
        m_packages = new ArrayList<PackageInstance>(packages);
    }

    public void addDeviceStateListener(DeviceStateListener listener) {
        m_listeners.addListener(listener);
    }

    public void removeDeviceStateListener(DeviceStateListener listener) {
        m_listeners.removeListener(listener);
    }

    public Collection<DeviceModel> getAllDevices() {
        return new ArrayList<DeviceModel>(m_devices);
    }

    public List<PackageInstance> getPackages() {
        return new ArrayList<PackageInstance>(m_packages);
    }

    /**
     * Loads the descriptors one by one on a worker thread.
     */
    public void startLoadingDescriptors() {
        Thread loader = new Thread(new Runnable() {
            public void run() {
                for (DeviceModel device : m_devices) {
                    loadDevice(device);
                }
            }
        }, "descriptor loader");
        loader.setDaemon(true);
        loader.start();
    }

    public void loadDevice(final DeviceModel device) {
        synchronized (this) {
            if (device.isDescriptorLoaded()) {
                return;
            }
            device.setDescriptorLoaded();
            notifyAll();
        }
        m_listeners.fire(new ListenerSupport.FireOp<DeviceStateListener>() {
            public void fire(DeviceStateListener listener) {
                listener.deviceDescriptorLoaded(device);
            }
        });
    }

    public synchronized void waitUntilDescriptorsAreLoaded() throws InterruptedException {
        for (DeviceModel device : m_devices) {
            while (!device.isDescriptorLoaded()) {
                wait();
            }
        }
    }

    public void hideDevice(final DeviceModel device) {
        m_devices.remove(device);
        m_listeners.fire(new ListenerSupport.FireOp<DeviceStateListener>() {
            public void fire(DeviceStateListener listener) {
                listener.deviceHidden(device);
            }
        });
    }

    public void fireDeviceLockStatusChanged(final DeviceModel device, final DeviceLockState lockState) {
        m_listeners.fire(new ListenerSupport.FireOp<DeviceStateListener>() {
            public void fire(DeviceStateListener listener) {
                listener.deviceLockStatusChanged(device, lockState);
            }
        });
    }
}

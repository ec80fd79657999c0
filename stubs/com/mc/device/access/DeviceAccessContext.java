// Stand-in for the host studio's DeviceAccessContext: the lab's devices, their manager and services.
package com.mc.device.access;

import com.mc.common.Log;
import com.mc.device.access.controllers.DeviceController;
import com.mc.device.access.features.acquisition.AcquireDeviceManager;
import com.mc.device.access.features.acquisition.WaitForDeviceManager;
import com.mc.device.access.models.DeviceModel;
import com.mc.obmodel.DataAccess;
import com.mc.obmodel.PackageInstance;
import com.mc.studio.DAStudioContext;
import com.mc.ui.framework.controllers.Controller;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DeviceAccessContext extends DAStudioContext {

    private static DeviceAccessContext s_defaultContext;

    private final DeviceModelManager m_deviceManager;
    private final Map<DeviceModel, DeviceController> m_devices = new LinkedHashMap<DeviceModel, DeviceController>();
    private final Map<Class<?>, Object> m_objects = new HashMap<Class<?>, Object>();

    public DeviceAccessContext(DataAccess dataAccess, List<DeviceModel> devices, List<PackageInstance> packages) {
        super(dataAccess);
        m_deviceManager = new DeviceModelManager(devices, packages);
        for (DeviceModel device : devices) {
            m_devices.put(device, new DeviceController(device, this));
        }
        m_objects.put(AcquireDeviceManager.class, new AcquireDeviceManager(this));
        m_objects.put(WaitForDeviceManager.class, new WaitForDeviceManager(this));
    }

    public static DeviceAccessContext getDefaultContext() {
        return s_defaultContext;
    }

    public static void setDefaultContext(DeviceAccessContext context) {
        s_defaultContext = context;
    }

    public DeviceModelManager getDeviceManager() {
        return m_deviceManager;
    }

    public Collection<DeviceController> getDevices() {
        return new ArrayList<DeviceController>(m_devices.values());
    }

    public DeviceController getDevice(DeviceModel device) {
        return m_devices.get(device);
    }

    public Object getObject(Class<?> type) {
        return m_objects.get(type);
    }

    public void fireControllerLoaded(Controller controller) {
        Log.debug1(getClass(), "DeviceAccessContext", "Controller loaded: " + controller);
    }
}

/*
 * Checks how PremiumDeviceAccessInitializer builds device groups from the loaded devices and how
 * it tears them down. Devices are grouped by their group key, not by display name. Hiding a device
 * through the device manager removes it from its group's devices and from the device-to-group
 * lookup. Calling uninitialize on m_provider empties the groups and stops change events, so later
 * acquisition notifications are no longer counted by the registered listener.
 */
package com.mc.device.access.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mc.device.access.controllers.DeviceController;
import com.mc.device.access.features.acquisition.utils.AcquisitionNotificationUtils;
import com.mc.device.access.models.DeviceLockState.AcquisitionState;
import com.mc.device.access.models.DeviceModel;
import com.mc.device.access.premium.controllers.DeviceGroupController;

import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class FeatureLifecycleTest extends PluginTestCase {

    /**
     * Collects into a TreeSet so the MCDs compare equal to Set.of regardless of the order
     * getDevices returns them.
     */
    private static Set<Integer> mcds(DeviceGroupController group) {
        Set<Integer> result = new TreeSet<Integer>();
        for (DeviceController device : group.getDevices()) {
            result.add(device.getMCD());
        }
        return result;
    }

    /** Devices join the group of their key once loaded, and a hidden device leaves it. */
    @Test
    public void groupsHoldTheDevicesOfTheirKey() throws Exception {
        // Three devices with two group keys: "Pixel 7" and "Pixel 7 Pro" share pixel7 despite
        // different names and carriers, so exactly two groups form.
        start("user|Ada|Tester|ada@example.com||false", "package|101|Premium|false", "customer-package|101",
                "device|1|Pixel 7|pixel7|Verizon|Android 13||1|101|free|false",
                "device|2|Pixel 7 Pro|pixel7|AT&T|Android 13||2|101|free|false",
                "device|3|iPhone 14|iphone14|AT&T|iOS 16||3|101|busy|false");

        assertEquals(2, PremiumDeviceAccessInitializer.getInstance().getDeviceGroups().size());
        assertEquals(Set.of(1, 2), mcds(group("Pixel 7")));
        assertEquals(Set.of(3), mcds(group("iPhone 14")));

        // Hides the reference device of the two-device Pixel 7 group.
        DeviceModel hidden = group("Pixel 7").getReferenceDevice().getModel();
        m_context.getDeviceManager().hideDevice(hidden);
        assertEquals(1, group("Pixel 7").getDevices().size());
        // The hidden device is gone from the group's devices, and looking up its group now gives
        // null.
        assertNull(PremiumDeviceAccessInitializer.getInstance().getDeviceGroup(m_context.getDevice(hidden)));
    }

    /** After uninitialize the groups are gone and lock changes are no longer announced. */
    @Test
    public void uninitializeDropsTheGroupsAndStopsListening() throws Exception {
        start(LAB);
        AtomicInteger changes = new AtomicInteger();
        PremiumDeviceAccessInitializer.getInstance().addChangeListener(e -> changes.incrementAndGet());
        DeviceModel device = m_context.getDevices().iterator().next().getModel();
        // While initialized, one ERROR notification produces exactly one change event.
        AcquisitionNotificationUtils.fireDeviceAcquisitionState(device, 101, AcquisitionState.ERROR, m_context);
        assertEquals(1, changes.get());

        m_provider.uninitialize();
        assertTrue(PremiumDeviceAccessInitializer.getInstance().getDeviceGroups().isEmpty());
        AcquisitionNotificationUtils.fireDeviceAcquisitionState(device, 101, AcquisitionState.ERROR, m_context);
        // The count stays at 1 after uninitialize, so the second notification reached no listener.
        assertEquals(1, changes.get());
    }
}

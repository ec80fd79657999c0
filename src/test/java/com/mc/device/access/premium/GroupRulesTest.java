/*
 * Pins the rules that turn the states of a group's devices into its visible status and menu items,
 * and the filtering and categorizing helpers of DeviceGroupingUtils. STATES_LAB holds one group
 * per device state plus a group whose key has an issue record. Group Free holds two free devices,
 * so the sequence of acquire one, acquire another and all locked can be walked. menu returns the
 * item texts of a group's plain menu.
 */
package com.mc.device.access.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mc.device.access.features.acquisition.utils.AcquisitionNotificationUtils;
import com.mc.device.access.models.DeviceLockState.AcquisitionState;
import com.mc.device.access.premium.actions.AcquireDeviceGroup;
import com.mc.device.access.premium.controllers.DeviceGroupController;
import com.mc.device.access.premium.utils.DeviceGroupingMode;
import com.mc.device.access.premium.utils.DeviceGroupingUtils;
import com.mc.device.access.premium.views.device.list.PremiumDeviceList;
import com.mc.device.access.views.device.DeviceStatusIcon.VisibleDeviceStatus;

import java.util.List;

import javax.swing.JMenu;

import org.junit.Test;

public class GroupRulesTest extends PluginTestCase {

    /**
     * Group Free holds devices 1 and 2 with different carriers and OS versions but the same screen
     * size. The other devices have no screen size. The issue record for key ghost makes the Ghost
     * group read as offline even though its device is free.
     */
    private static final String[] STATES_LAB = {
        "user|Bo|User|bo@example.com||false",
        "package|101|Premium|false",
        "customer-package|101",
        "device|1|Free|free|Verizon|Android 13|1080x2400|1|101|free|false",
        "device|2|Free|free|AT&T|Android 14|1080x2400|2|101|free|false",
        "device|3|Busy|busy|Verizon|iOS 16||3|101|busy|false",
        "device|4|Clean|clean|Verizon|iOS 16||4|101|cleanup|false",
        "device|5|Off|off|Verizon|iOS 16||5|101|offline|false",
        "device|6|Ghost|ghost|Verizon|iOS 16||6|101|free|false",
        "issue|ghost|true|true|Retired.",
    };

    private static List<String> menu(String group) {
        return items(group(group).buildContextMenu(null, null, DeviceGroupingMode.NONE));
    }

    /** The group status by its devices' states, and the menu each state offers to a non-administrator. */
    @Test
    public void statusAndMenuFollowTheDevicesStates() throws Exception {
        start(STATES_LAB);
        assertEquals(VisibleDeviceStatus.ONLINE, status("Free"));
        assertEquals(List.of("Acquire", "Report an Issue..."), menu("Free"));
        assertEquals(VisibleDeviceStatus.LOCKED_BY_OTHER, status("Busy"));
        assertEquals(List.of("Wait", "Report an Issue..."), menu("Busy"));
        // Firing WAITED_FOR for the Busy group's reference device alone switches both its status
        // and its menu.
        AcquisitionNotificationUtils.fireDeviceAcquisitionState(group("Busy").getReferenceDeviceModel(), 101,
                AcquisitionState.WAITED_FOR, m_context);
        assertEquals(VisibleDeviceStatus.WAITED_FOR, status("Busy"));
        assertEquals(List.of("Stop Waiting", "Report an Issue..."), menu("Busy"));
        // A device in cleanup gives IN_CLEANUP. Offline and ghosted groups offer only the report
        // item.
        assertEquals(VisibleDeviceStatus.IN_CLEANUP, status("Clean"));
        assertEquals(VisibleDeviceStatus.OFFLINE, status("Off"));
        assertEquals(List.of("Report an Issue..."), menu("Off"));
        assertEquals(VisibleDeviceStatus.OFFLINE, status("Ghost"));
        assertEquals(List.of("Report an Issue..."), menu("Ghost"));

        new AcquireDeviceGroup(group("Free"), m_context).actionPerformed(null);
        await("one locked", () -> menu("Free").contains("Acquire Another Device"));
        // With one of two devices locked, the status stays ONLINE, because a free device remains.
        assertEquals(VisibleDeviceStatus.ONLINE, status("Free"));
        assertEquals(List.of("Acquire Another Device", "Release", "Report an Issue..."), menu("Free"));
        new AcquireDeviceGroup(group("Free"), m_context).actionPerformed(null);
        // The second acquire locks the last free device, the status becomes LOCKED, and the menu
        // collapses to Release All Devices.
        await("all locked", () -> status("Free") == VisibleDeviceStatus.LOCKED);
        assertEquals(List.of("Release All Devices", "Report an Issue..."), menu("Free"));
    }

    /** The list adds Expand or Collapse; administrators also get Edit Known Issues. */
    @Test
    public void expandItemTogglesAndAdministratorsMayEditIssues() throws Exception {
        PremiumDeviceList list = openFirstPackage();
        JMenu menu = group("Pixel 7").buildContextMenu(list, null, DeviceGroupingMode.NONE);
        // Passing the list adds the expand item. Edit Known Issues... is offered here, but not to
        // the STATES_LAB user in the test above.
        assertEquals(List.of("Acquire", "Expand Group", "Report an Issue...", "Edit Known Issues..."), items(menu));
        run(menu, "Expand Group");
        // Expanding lists both Pixel 7 devices, indented beneath the group.
        awaitRows(list, "Galaxy S22", "iPhone 14", "Moto G", "Pixel 7", "  5001", "  5002");

        JMenu collapse = group("Pixel 7").buildContextMenu(list, null, DeviceGroupingMode.NONE);
        run(collapse, "Collapse Group");
        awaitRows(list, "Galaxy S22", "iPhone 14", "Moto G", "Pixel 7");

        // A right-click selects the row first; the refresh then clears that selection.
        edt(() -> list.setSelectedIndex(2));
        // Moto G at row 2 is selected first, as a right-click would. Expanding it still shows its
        // device 5007.
        run(group("Moto G").buildContextMenu(list, null, DeviceGroupingMode.NONE), "Expand Group");
        awaitRows(list, "Galaxy S22", "iPhone 14", "Moto G", "  5007", "Pixel 7");
        run(group("Moto G").buildContextMenu(list, null, DeviceGroupingMode.NONE), "Collapse Group");
        awaitRows(list, "Galaxy S22", "iPhone 14", "Moto G", "Pixel 7");
    }

    /** A filter token matches a group's name, carrier or OS in part, or one of its MCDs whole. */
    @Test
    public void filterTokensMatchNameCarrierOsAndWholeMcd() throws Exception {
        start(STATES_LAB);
        DeviceGroupController group = group("Free");
        assertTrue(DeviceGroupingUtils.matchesFilter(group, null));
        // Both null and empty filters match every group.
        assertTrue(DeviceGroupingUtils.matchesFilter(group, ""));
        assertTrue(DeviceGroupingUtils.matchesFilter(group, "FRE"));
        // The comma-separated token "at&" matches part of the AT&T carrier of device 2.
        assertTrue(DeviceGroupingUtils.matchesFilter(group, "x, at&"));
        assertTrue(DeviceGroupingUtils.matchesFilter(group, "droid 14"));
        // Empty tokens between commas are skipped, and "2" matches device 2's MCD as a whole.
        assertTrue(DeviceGroupingUtils.matchesFilter(group, ",,2"));
        assertFalse(DeviceGroupingUtils.matchesFilter(group, "ios"));
        // Blank tokens alone match nothing, unlike the empty string, which matches everything.
        assertFalse(DeviceGroupingUtils.matchesFilter(group, " , "));
    }

    /** Categories are the distinct values of the mode in device order; screen sizes read W×H or unknown. */
    @Test
    public void categoriesFollowTheGroupingMode() throws Exception {
        start(STATES_LAB);
        // With NONE there are no categories at all.
        assertTrue(DeviceGroupingUtils.retrieveGroupCategories(DeviceGroupingMode.NONE, m_context).isEmpty());
        // Categories follow device order rather than the alphabet: Verizon from device 1 comes
        // before AT&T from device 2.
        assertEquals(List.of("Verizon", "AT&T"),
                DeviceGroupingUtils.retrieveGroupCategories(DeviceGroupingMode.CARRIER, m_context));
        assertEquals(List.of("Android 13", "Android 14", "iOS 16"),
                DeviceGroupingUtils.retrieveGroupCategories(DeviceGroupingMode.OS, m_context));
        // Screen sizes are written with a multiplication sign, and devices without one fall under
        // Unknown.
        assertEquals(List.of("1080×2400", "Unknown"),
                DeviceGroupingUtils.retrieveGroupCategories(DeviceGroupingMode.SCREEN_SIZE, m_context));
        // With NONE each device's category is the empty string.
        assertEquals("", DeviceGroupingUtils.retrieveDeviceCategory(group("Busy").getReferenceDevice(),
                DeviceGroupingMode.NONE));
    }
}

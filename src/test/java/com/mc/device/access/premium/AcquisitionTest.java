/*
 * Exercises group acquisition, release and waiting end to end. Each test starts a fixture of
 * users, packages and devices, then triggers an action, either through a group's context menu or
 * by building the action directly. It then polls with await until the asynchronous lock state
 * settles. Assertions check both the lock flags of single devices and the group's visible status
 * and menu item texts, so the exact menu wording is part of what is being tested. Error paths are
 * read back from the message of the dialog whose title names the action and the group.
 */
package com.mc.device.access.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mc.device.access.models.DeviceLockState.AcquisitionState;
import com.mc.device.access.premium.actions.AcquireDeviceGroup;
import com.mc.device.access.premium.actions.ReleaseDeviceGroup;
import com.mc.device.access.premium.actions.WaitForDeviceGroup;
import com.mc.device.access.premium.controllers.DeviceGroupController;
import com.mc.device.access.premium.utils.DeviceGroupingMode;
import com.mc.device.access.views.device.DeviceStatusIcon.VisibleDeviceStatus;

import java.util.HashSet;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.Test;

public class AcquisitionTest extends PluginTestCase {

    /**
     * Passes null for both leading arguments and NONE as grouping, giving the plain group menu
     * with no list-specific items such as Expand Group.
     */
    private static JMenu menu(String group) {
        return group(group).buildContextMenu(null, null, DeviceGroupingMode.NONE);
    }

    /**
     * The message goes through String.valueOf, so a non-string message is still compared by its
     * text form; callers search it for a message key.
     */
    private static String errorOf(String title) throws Exception {
        JDialog dialog = dialog(title);
        return String.valueOf(find(dialog.getContentPane(), JOptionPane.class).getMessage());
    }

    /** Past BEING_RELEASED, so that the release cannot undo a following acquisition. */
    private boolean released(int mcd) {
        return device(mcd).getDeviceLockState().acquisitionState == AcquisitionState.NOT_ACQUIRED;
    }

    /** The device with known issues is acquired first, then another; Release frees them all. */
    @Test
    public void acquireTakesKnownIssuesFirstAndReleaseAllFreesThem() throws Exception {
        // The LAB fixture holds two Pixel 7 devices, 5001 and 5002, both free, and a single
        // Acquire must take 5002, the one with known issues.
        start(LAB);
        run(menu("Pixel 7"), "Acquire");
        // Waits for the lock and the menu change together, because Acquire Another Device only
        // appears once the first lock has landed.
        await("first device", () -> device(5002).isLocked()
                && items(menu("Pixel 7")).contains("Acquire Another Device"));
        // A single Acquire takes exactly one device, so 5001 must still be unlocked here.
        assertFalse(device(5001).isLocked());

        run(menu("Pixel 7"), "Acquire Another Device");
        await("second device", () -> device(5001).isLocked() && status("Pixel 7") == VisibleDeviceStatus.LOCKED);
        // With every device of the group locked, the acquire items disappear and only these three
        // items remain, in this order.
        assertEquals("[Release All Devices, Report an Issue..., Edit Known Issues...]", items(menu("Pixel 7")).toString());

        run(menu("Pixel 7"), "Release All Devices");
        await("release", () -> !device(5001).isLocked() && !device(5002).isLocked());
        // Checks isLockable as well as the lock flag, so the devices are known to be ready for
        // another acquisition and not merely unlocked.
        assertTrue(device(5001).isLockable() && device(5002).isLockable());
    }

    /** Ties go either way, so each of two equal devices is taken within a bounded number of tries. */
    @Test
    public void equalDevicesAreTakenInRandomOrder() throws Exception {
        // Two devices share the group key twin, the package and the free state, so neither has any
        // reason to be preferred.
        start("user|Ada|Tester|ada@example.com||false", "package|101|Premium|false", "customer-package|101",
                "device|1|Twin|twin|Verizon|Android 13||1|101|free|false",
                "device|2|Twin|twin|Verizon|Android 13||2|101|free|false");
        DeviceGroupController group = group("Twin");
        Set<Integer> taken = new HashSet<Integer>();
        // Runs at most 40 rounds and stops as soon as both MCDs have been seen. If each tie goes
        // either way with equal odds, the chance of seeing only one MCD in 40 rounds is 2^-39.
        for (int i = 0; i < 40 && taken.size() < 2; i++) {
            new AcquireDeviceGroup(group, m_context).actionPerformed(null);
            await("acquired", () -> device(1).isLocked() || device(2).isLocked());
            // After the await exactly one of the two is locked, so if device 1 is not locked,
            // device 2 is.
            taken.add(device(1).isLocked() ? 1 : 2);
            new ReleaseDeviceGroup(group, m_context).actionPerformed(null);
            // Waits for NOT_ACQUIRED on both devices rather than just unlocked, so a release still
            // in progress cannot undo the next round's acquisition.
            await("released", () -> released(1) && released(2));
        }
        assertEquals(Set.of(1, 2), taken);
    }

    /** A free device in the customer's second package is acquired too. */
    @Test
    public void acquireTakesFreeDevicesOfEveryCustomerPackage() throws Exception {
        start(LAB);
        run(menu("Nokia 8"), "Acquire");
        // Device 5008 lies in package 103, so acquisition has to look past the customer's first
        // package.
        await("device of package 103", () -> device(5008).isLocked());
    }

    /** No candidate, or every candidate failing, shows its error. */
    @Test
    public void acquisitionErrorsNameTheirCause() throws Exception {
        start(LAB);
        // Runs the action directly, skipping the menu, which for this group offers Wait instead.
        new AcquireDeviceGroup(group("iPhone 14"), m_context).actionPerformed(null);
        // Each iPhone 14 device is busy, so there is no candidate at all and the no-device key is
        // reported rather than a failed attempt.
        assertTrue(errorOf("Unable to Acquire iPhone 14").contains("cant_acquire_no_device_in_group"));

        // The S22's only free device lies in a package that is not the customer's.
        new AcquireDeviceGroup(group("Galaxy S22"), m_context).actionPerformed(null);
        // Here a free device exists but its acquisition fails, so the failure key is reported and
        // device 5006 stays unlocked.
        assertTrue(errorOf("Unable to Acquire Galaxy S22").contains("all_acquisitions_failed"));
        assertFalse(device(5006).isLocked());
    }

    /** The wait dialog has the external email; OK waits; Stop Waiting undoes it. */
    @Test
    public void waitAndStopWaiting() throws Exception {
        start(LAB);
        run(menu("iPhone 14"), "Wait");
        JDialog dialog = dialog("Wait for Device");
        // The field is prefilled with the user's external email from the fixture, not the account
        // email.
        assertEquals("ada.tester@mail.example.org", find(dialog.getContentPane(), JTextField.class).getText());
        click(dialog.getContentPane(), "OK");
        // OK marks every device of the group, 5003 and 5004, as waited for, and the group status
        // changes with them.
        await("waiting", () -> device(5003).isWaitedFor() && device(5004).isWaitedFor()
                && status("iPhone 14") == VisibleDeviceStatus.WAITED_FOR);

        run(menu("iPhone 14"), "Stop Waiting");
        // Stop Waiting returns both devices to waitable and the status to LOCKED_BY_OTHER, which
        // brings the Wait item back.
        await("stopped", () -> device(5003).isWaitable() && device(5004).isWaitable()
                && status("iPhone 14") == VisibleDeviceStatus.LOCKED_BY_OTHER);
        assertTrue(items(menu("iPhone 14")).contains("Wait"));
    }

    /** Without an external email the account email is offered; a group with none busy is an error. */
    @Test
    public void waitFallsBackToTheEmailAndFailsWithoutBusyDevices() throws Exception {
        // This user has no external email, so the dialog falls back to the account email. Group
        // Busy has one busy device and group Free only a free one.
        start("user|Ada|Tester|ada@example.com||false", "package|101|Premium|false", "customer-package|101",
                "device|1|Busy|busy|Verizon|Android 13||1|101|busy|false",
                "device|2|Free|free|Verizon|Android 13||2|101|free|false");
        new WaitForDeviceGroup(group("Busy"), m_context).actionPerformed(null);
        JDialog dialog = dialog("Wait for Device");
        assertEquals("ada@example.com", find(dialog.getContentPane(), JTextField.class).getText());
        // Cancel closes the dialog without waiting, which the final assertion on device 1 relies
        // on.
        click(dialog.getContentPane(), "Cancel");

        new WaitForDeviceGroup(group("Free"), m_context).actionPerformed(null);
        // Group Free has no busy device to wait for, so waiting reports the same no-device key as
        // acquisition does.
        assertTrue(errorOf("Unable to Wait For Free").contains("cant_acquire_no_device_in_group"));
        assertFalse(device(1).isWaitedFor());
    }
}

/*
 * Tests that the editor's device group tabs open and close as a group is acquired, released,
 * waited for or fails, and how a group tab pops out and in. Each test starts LAB, opens the
 * editor, calls the group actions directly with a null event and then polls the open tabs through
 * awaitTabs.
 */
package com.mc.device.access.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.mc.device.access.premium.actions.AcquireDeviceGroup;
import com.mc.device.access.premium.actions.ReleaseDeviceGroup;
import com.mc.device.access.premium.actions.StopWaitingForDeviceGroup;
import com.mc.device.access.premium.actions.WaitForDeviceGroup;
import com.mc.device.access.premium.views.device.tab.DeviceGroupTab;
import com.mc.device.access.views.device.DeviceProviderPanel;
import com.mc.device.access.views.device.tab.DeviceTab;
import com.mc.ui.framework.components.labels.TitleTextFieldEditor;
import com.mc.ui.framework.components.tabs.Tab;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.MenuSelectionManager;

import org.junit.Test;

public class TabsTest extends PluginTestCase {

    /** The open tabs, as "group:" or "device:" and the tab's title. */
    private List<String> tabs() throws Exception {
        // Lists the children of the editor's first JTabbedPane on the event thread. A child that
        // is not a Tab makes the cast throw ClassCastException.
        return onEDT(() -> {
            List<String> result = new ArrayList<String>();
            JTabbedPane pane = find(m_editor, JTabbedPane.class);
            for (Component tab : pane.getComponents()) {
                result.add((tab instanceof DeviceGroupTab ? "group:" : tab instanceof DeviceTab ? "device:" : "?")
                        + ((Tab) tab).getTitle());
            }
            return result;
        });
    }

    private void awaitTabs(String... expected) throws Exception {
        awaitEquals(List.of(expected), this::tabs);
    }

    /** Acquiring opens the group tab, a second device its own tab; release closes both. */
    @Test
    public void tabsFollowAcquireAndRelease() throws Exception {
        start(LAB);
        openEditor();
        // After the first acquire only the group tab is open, and the test expects device 5002 to
        // be locked.
        new AcquireDeviceGroup(group("Pixel 7"), m_context).actionPerformed(null);
        awaitTabs("group:Pixel 7");
        await("first device", () -> device(5002).isLocked());
        // A second acquire on the same group adds a device tab, also titled Pixel 7, and locks
        // 5001 as well.
        new AcquireDeviceGroup(group("Pixel 7"), m_context).actionPerformed(null);
        awaitTabs("group:Pixel 7", "device:Pixel 7");
        await("second device", () -> device(5001).isLocked() && device(5002).isLocked());

        new ReleaseDeviceGroup(group("Pixel 7"), m_context).actionPerformed(null);
        awaitTabs();
    }

    /** A failed acquisition closes the tab it opened; waiting opens one and stopping closes it. */
    @Test
    public void tabsCloseOnErrorAndStopWaiting() throws Exception {
        start(LAB);
        openEditor();
        // In LAB this group's package 101 device, 5005, is in cleanup, and 5006 belongs to the
        // restricted package 102. The test expects an error dialog and no tab left open.
        new AcquireDeviceGroup(group("Galaxy S22"), m_context).actionPerformed(null);
        dialog("Unable to Acquire Galaxy S22");
        awaitTabs();

        new WaitForDeviceGroup(group("iPhone 14"), m_context).actionPerformed(null);
        // The Wait for Device dialog must be confirmed with OK before the group tab appears.
        click(dialog("Wait for Device").getContentPane(), "OK");
        awaitTabs("group:iPhone 14");
        // Checks the two busy iPhone 14 devices, 5003 and 5004; the offline 5009 is not checked.
        await("waiting", () -> device(5003).isWaitedFor() && device(5004).isWaitedFor());
        new StopWaitingForDeviceGroup(group("iPhone 14"), m_context).actionPerformed(null);
        awaitTabs();
    }

    /** The group tab's title, device menu, pop out and in with its size kept, and closing. */
    @Test
    public void groupTabShowsTheDeviceAndPopsOut() throws Exception {
        start(LAB);
        openEditor();
        new AcquireDeviceGroup(group("Pixel 7"), m_context).actionPerformed(null);
        awaitTabs("group:Pixel 7");
        DeviceGroupTab tab = find(m_editor, DeviceGroupTab.class);
        // The title shows 5002's name and OS, "Pixel 7 Pro (Android 14)", the device the acquire
        // locked.
        assertEquals("Pixel 7 Pro (Android 14)", find(tab, TitleTextFieldEditor.class).getText());

        JPopupMenu menu = onEDT(() -> {
            JLabel details = find(find(tab, DeviceProviderPanel.class), JLabel.class);
            // A right-button press at (5, 5), marked as a popup trigger, on the first label of the
            // provider panel. The menu is read back as the first element of the selected path; if
            // no menu opened, that path is empty and indexing it throws.
            details.dispatchEvent(new MouseEvent(details, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
            return (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
        });
        assertEquals("Release", ((JMenuItem) menu.getComponent(0)).getText());

        click(tab, "Pop Out");
        JDialog popped = dialog("Pixel 7");
        edt(() -> popped.setSize(520, 410));
        // The size is stored under a key that includes the model column, pixel7. Until a size is
        // stored, the tracker returns the 0 by 0 default, so the wait continues.
        await("size remembered", () -> new Dimension(520, 410).equals(
                m_context.getUIStateTracker().get("device_dialog_pixel7", new Dimension())));
        click(popped.getContentPane(), "Pop In");
        // click waits on the event thread, so the dialog is already hidden here.
        assertFalse(popped.isShowing());
        click(tab, "Pop Out");
        // The second pop out must reopen at the remembered 520 by 410.
        assertEquals(new Dimension(520, 410), dialog("Pixel 7").getSize());
        click(popped.getContentPane(), "Pop In");

        // After closeTab the group tab is expected to stay listed while the device is still
        // acquired; only the release that follows clears the tabs.
        edt(() -> tab.getTabManager().closeTab(tab));
        awaitTabs("group:Pixel 7");
        new ReleaseDeviceGroup(group("Pixel 7"), m_context).actionPerformed(null);
        awaitTabs();
    }
}

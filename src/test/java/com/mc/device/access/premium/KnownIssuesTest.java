/*
 * Covers a device group's known-issue record: the read-only dialog opened from a link inside a
 * list row, and the edit dialog that loads the DeviceGroup record and saves it back. It also
 * covers creating a new record with the ghosted flag, and where Report an Issue... leads for each
 * value of the support.type system property. Dialogs are opened either by a synthetic mouse click
 * on the list or by running a named item of the group's plain menu. The tests then read fields
 * from the dialog's content pane.
 */
package com.mc.device.access.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mc.device.access.premium.controllers.DeviceGroupController;
import com.mc.device.access.premium.utils.DeviceGroupingMode;
import com.mc.device.access.premium.views.device.list.PremiumDeviceList;
import com.mc.device.access.views.device.DeviceStatusIcon.VisibleDeviceStatus;
import com.mc.obmodel.DeviceGroup;
import com.mc.ui.framework.components.labels.LinkLabel;
import com.mc.ui.framework.components.labels.ReadOnlyHTMLLabel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class KnownIssuesTest extends PluginTestCase {

    /**
     * A fresh renderer component has had no layout pass, so each container is laid out top-down to
     * give the link real bounds before its position is computed.
     */
    private static void layout(Component component) {
        if (component instanceof Container) {
            ((Container) component).doLayout();
            for (Component child : ((Container) component).getComponents()) {
                layout(child);
            }
        }
    }

    private static void runMenuItem(String group, String item) {
        run(group(group).buildContextMenu(null, null, DeviceGroupingMode.NONE), item);
    }

    /** A click on the row's "Known issues..." link opens the read-only dialog. */
    @Test
    public void knownIssuesLinkOpensTheDialog() throws Exception {
        PremiumDeviceList list = openFirstPackage();
        edt(() -> {
            Rectangle cell = list.getCellBounds(0, 0);
            Component row = list.getCellRenderer().getListCellRendererComponent(list, group("Galaxy S22"), 0, false,
                    false);
            // Sizes the row to the cell so the layout places the link where the list paints it.
            row.setBounds(0, 0, cell.width, cell.height);
            layout(row);
            LinkLabel link = find((Container) row, LinkLabel.class);
            // The link's bounds are relative to its parent, so they are converted into row
            // coordinates and then offset by the cell origin for the event sent to the list.
            Rectangle bounds = SwingUtilities.convertRectangle(link.getParent(), link.getBounds(), row);
            // The click goes to the list, 3 pixels inside the link's corner, because a renderer
            // component is only painted and never receives events itself.
            list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                    cell.x + bounds.x + 3, cell.y + bounds.y + 3, 1, false, MouseEvent.BUTTON1));
        });
        JDialog dialog = dialog("Known issues");
        assertNotNull(find(dialog.getContentPane(), JLabel.class, label -> "Galaxy S22's known issues".equals(
                label.getText())));
        String details = find(dialog.getContentPane(), ReadOnlyHTMLLabel.class).getText();
        assertTrue(details.contains("The camera fails after a reboot."));
    }

    /** The dialog loads the stored issue; saving updates that same record. */
    @Test
    public void editingLoadsAndUpdatesTheStoredIssue() throws Exception {
        start(LAB);
        // Keeps the record so the save can be checked to update this same object.
        DeviceGroup record = group("Galaxy S22").getModel();
        runMenuItem("Galaxy S22", "Edit Known Issues...");
        JDialog dialog = dialog("Edit Known Issues");
        JTextArea description = find(dialog.getContentPane(), JTextArea.class);
        assertEquals("The camera fails after a reboot.", description.getText());
        assertTrue(find(dialog.getContentPane(), JCheckBox.class).isSelected());
        // The fixture's record has no modifying user yet, so the label reads unknown user.
        assertNotNull(find(dialog.getContentPane(), JLabel.class, label -> "Last updated by unknown user".equals(
                label.getText())));

        edt(() -> description.setText("Fixed in the next build."));
        click(dialog.getContentPane(), "OK");
        // The save is asynchronous; it has landed once the record has a last modifying user.
        await("saved", () -> record.getDeviceGroupKnownIssues()[0].getLastMofifiedByMuser() != null);
        assertEquals("Fixed in the next build.", group("Galaxy S22").getKnownIssues());
        // The group keeps the same record, which holds a single issue entry, now with the current
        // user as its modifier.
        assertSame(record, group("Galaxy S22").getModel());
        assertEquals(1, record.getDeviceGroupKnownIssues().length);
        assertEquals("Ada", record.getDeviceGroupKnownIssues()[0].getLastMofifiedByMuser().getFirstName());
    }

    /** Saving a group without a record creates one; a ghosted group hides its devices. */
    @Test
    public void savingANewGhostedIssueCreatesTheRecordAndHidesTheDevices() throws Exception {
        start(LAB);
        runMenuItem("Pixel 7", "Edit Known Issues...");
        JDialog dialog = dialog("Edit Known Issues");
        // Pixel 7 has no record yet. Ticking both boxes asks for a new record with issues present
        // and the ghosted flag.
        click(dialog.getContentPane(), "Known issues present");
        click(dialog.getContentPane(), "Ghosted (hide the devices)");
        click(dialog.getContentPane(), "OK");

        DeviceGroupController group = group("Pixel 7");
        // Waits for OFFLINE, which a ghosted group shows.
        await("saved", () -> status("Pixel 7") == VisibleDeviceStatus.OFFLINE);
        assertTrue(group.isGhosted());
        // The new record is keyed by the group key, and two DeviceGroup records are now tracked:
        // Galaxy S22's and this new one.
        assertEquals("pixel7", group.getModel().getDeviceGroupKey());
        assertEquals(2, m_context.getDataAccess().getTrackingObjects(DeviceGroup.class).length);
        assertTrue(group.getVisibleDevices().isEmpty());
        // A ghosted group has no visible devices, and its menu no longer offers Acquire.
        assertFalse(items(group.buildContextMenu(null, null, DeviceGroupingMode.NONE)).contains("Acquire"));
    }

    /** The report goes to the report page, the custom page with the email, or the email dialog. */
    @Test
    public void reportFollowsTheSupportType() throws Exception {
        start(LAB);
        try {
            runMenuItem("Pixel 7", "Report an Issue...");
            // With the property unset, the report opens the report page.
            await("report page", () -> logged("Display URL: http://localhost/support/report"));

            // The property is read on each run of the menu item, so setting it between runs
            // changes the target.
            System.setProperty("support.type", "custom");
            runMenuItem("Pixel 7", "Report an Issue...");
            // The custom page receives the account email, URL-encoded.
            await("custom page", () -> logged("/support/custom?email=ada%40example.com"));

            System.setProperty("support.type", "email");
            runMenuItem("Pixel 7", "Report an Issue...");
            assertTrue(dialog("Report an Issue").isShowing());
        } finally {
            // Cleared in finally so later tests see the default support type even if an assertion
            // fails.
            System.clearProperty("support.type");
        }
    }
}

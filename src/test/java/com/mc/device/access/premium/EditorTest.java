/*
 * Drives the device editor: after start and openEditor, tests find components inside m_editor by
 * type and predicate, change them on the event dispatch thread with edt or onEDT, and assert what
 * is showing or which rows a premium list holds. labels flattens a rendered row into its label
 * texts, and render asks a list's renderer for the component of one row. groupBy and onPage
 * confine lookups to the package page that holds a given list, since the editor carries several
 * pages with the same kinds of components. List refreshes are asynchronous and are awaited with
 * awaitRows. In those row strings, "# " starts a category header and two leading spaces mark an
 * expanded device.
 */
package com.mc.device.access.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mc.device.access.premium.actions.AcquireDeviceGroup;
import com.mc.device.access.premium.utils.DeviceGroupingMode;
import com.mc.device.access.premium.views.device.PremiumDeviceSelectorPanel;
import com.mc.device.access.premium.views.device.group.DeviceGroupExpandedDevicePanel;
import com.mc.device.access.premium.views.device.list.PremiumDeviceList;
import com.mc.device.access.premium.views.device.list.PremiumDevicesByGroupPanel;
import com.mc.device.access.premium.views.device.list.PremiumDevicesByPackagePanel;
import com.mc.device.access.premium.views.device.tab.DeviceGroupTab;
import com.mc.device.access.utils.PackageInstanceRenderer;
import com.mc.device.access.views.device.DeviceStatusIcon.VisibleDeviceStatus;
import com.mc.device.access.views.device_selector.MessageSelectorPage;
import com.mc.obmodel.PackageInstance;
import com.mc.ui.framework.components.labels.TinyBusyLabel;
import com.mc.ui.framework.components.panels.HTMLPagePanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class EditorTest extends PluginTestCase {

    /**
     * Walks depth first in component order, taking a JLabel's text without descending into it and
     * recursing into any other container, so labels nested inside a JLabel are not collected.
     */
    private static List<String> labels(Container container) {
        List<String> result = new ArrayList<String>();
        for (Component child : container.getComponents()) {
            if (child instanceof JLabel) {
                result.add(((JLabel) child).getText());
            } else if (child instanceof Container) {
                result.addAll(labels((Container) child));
            }
        }
        return result;
    }

    /**
     * Renders the row unselected and unfocused, on the event dispatch thread, which gives the same
     * component the list paints for that index.
     */
    private static Component render(PremiumDeviceList list, int index) throws Exception {
        return onEDT(() -> list.getCellRenderer().getListCellRendererComponent(list,
                list.getModel().getElementAt(index), index, false, false));
    }

    /** Picks the grouping mode on the package page that holds the list. */
    private void groupBy(PremiumDeviceList list, DeviceGroupingMode mode) throws Exception {
        // The grouping combo is recognized by NONE as its first item, and onPage picks the one
        // beside this list out of the several the editor holds.
        JComboBox<?> modes = find(m_editor, JComboBox.class, box -> box.getItemAt(0) == DeviceGroupingMode.NONE
                && onPage(box, list));
        edt(() -> modes.setSelectedItem(mode));
    }

    /** Whether the component lies on the package page that holds the list. */
    private static boolean onPage(JComponent component, PremiumDeviceList list) {
        // Compares against the list's PremiumDevicesByGroupPanel ancestor, so a component counts
        // as on the page only if it sits under that same panel.
        return SwingUtilities.isDescendingFrom(component,
                SwingUtilities.getAncestorOfClass(PremiumDevicesByGroupPanel.class, list));
    }

    /** The editor shows the selector and the getting-started page; its actions switch pages. */
    @Test
    public void editorShowsSelectorAndGettingStarted() throws Exception {
        start(LAB);
        openEditor();
        assertNotNull(find(m_editor, PremiumDeviceSelectorPanel.class));
        HTMLPagePanel page = find(m_editor, HTMLPagePanel.class);
        // The page becomes visible asynchronously after the editor opens, so it is awaited rather
        // than asserted.
        await("getting started page", page::isShowing);
        // Later steps rely on this order: index 0 switches to My Devices and index 1 to Getting
        // Started.
        Action[] actions = m_editor.getChildActions();
        assertEquals("My Devices", actions[0].getValue(Action.NAME));
        assertEquals("Getting Started", actions[1].getValue(Action.NAME));

        new AcquireDeviceGroup(group("Pixel 7"), m_context).actionPerformed(null);
        // Acquiring a group opens its group tab and hides the getting-started page.
        await("group tab", () -> find(m_editor, DeviceGroupTab.class) != null && !page.isShowing());
        // Invoked on the event dispatch thread because the action swaps visible Swing components.
        edt(() -> actions[1].actionPerformed(null));
        assertTrue(page.isShowing());
        edt(() -> actions[0].actionPerformed(null));
        assertTrue(find(m_editor, DeviceGroupTab.class).isShowing());
    }

    /** Open packages and the other-packages item; the choice is kept; the request restores it. */
    @Test
    public void packageSelectorOffersOpenPackagesAndTheRequest() throws Exception {
        start(LAB);
        openEditor();
        JComboBox<?> selector = find(find(m_editor, PremiumDevicesByPackagePanel.class), JComboBox.class);
        List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < selector.getItemCount(); i++) {
            items.add(selector.getItemAt(i));
        }
        // The customer's two open packages from LAB come first, followed by the shared
        // other-packages item.
        assertEquals("[Premium Devices, Loan Pool, " + PackageInstanceRenderer.s_otherPackagesItem + "]",
                items.toString());

        PackageInstance loanPool = (PackageInstance) items.get(1);
        edt(() -> selector.setSelectedItem(loanPool));
        // The chosen package ID is stored in the UI state tracker under this key. The default 0
        // would show that nothing was stored.
        assertEquals(103, m_context.getUIStateTracker().get("premiumselected_premium_package_id", 0));
        assertTrue(find(m_editor, PremiumDeviceList.class, list -> list == list(103)).isShowing());

        // Choosing other packages sends a package request instead of switching. The selection
        // returns to the loan pool and its list stays shown.
        edt(() -> selector.setSelectedItem(PackageInstanceRenderer.s_otherPackagesItem));
        await("request for packages", () -> logged("/packages/request"));
        assertSame(loanPool, selector.getSelectedItem());
        assertTrue(list(103).isShowing());
        assertFalse(list(101).isShowing());
    }

    /** A restricted first package leaves the selector and the page on the first open one. */
    @Test
    public void startSkipsARestrictedFirstPackage() throws Exception {
        // Package 301 is the restricted one and comes first among the customer's packages, with
        // the open package 302 after it.
        start("user|Ada|Tester|ada@example.com||false", "package|301|Restricted Pool|true",
                "package|302|Open Pool|false", "customer-package|301", "customer-package|302");
        openEditor();
        JComboBox<?> selector = find(find(m_editor, PremiumDevicesByPackagePanel.class), JComboBox.class);
        // The selector starts on 302, the first package that is not restricted.
        assertEquals(302, ((PackageInstance) selector.getSelectedItem()).getID());
        assertTrue(list(302).isShowing());
        assertFalse(list(301).isShowing());
    }

    /** With no packages the message page shows instead of the selector. */
    @Test
    public void noPackagesShowsTheMessagePage() throws Exception {
        // The user has no customer packages, so there is nothing for the package selector to
        // offer.
        start("user|Ada|Tester|ada@example.com||false");
        openEditor();
        assertTrue(find(m_editor, MessageSelectorPage.class).isShowing());
        assertFalse(find(m_editor, JComboBox.class).isShowing());
    }

    /** The Packages/Projects switch shows the chosen page. */
    @Test
    public void projectsSwitchShowsTheProjectsPage() throws Exception {
        start(LAB);
        openEditor();
        PremiumDevicesByPackagePanel packages = find(m_editor, PremiumDevicesByPackagePanel.class);
        assertTrue(packages.isShowing());
        click(m_editor, "Projects");
        // The same panel reference shows again after switching back, so the switch hides the
        // package page rather than replacing it.
        assertFalse(packages.isShowing());
        click(m_editor, "Packages");
        assertTrue(packages.isShowing());
    }

    /** One row a group with devices in the package, sorted, with count and status. */
    @Test
    public void packagePageListsGroupsWithCountAndStatus() throws Exception {
        // Rows are sorted by name: row 2 is Moto G with one device and row 3 is Pixel 7 with two,
        // matching the order awaited further down.
        PremiumDeviceList list = openFirstPackage();
        assertTrue(labels((Container) render(list, 2)).contains("One device"));
        assertTrue(labels((Container) render(list, 3)).contains("2 devices"));
        assertEquals(VisibleDeviceStatus.ONLINE, status("Pixel 7"));
        assertEquals(VisibleDeviceStatus.LOCKED_BY_OTHER, status("iPhone 14"));
        assertEquals(VisibleDeviceStatus.OFFLINE, status("Moto G"));

        TinyBusyLabel busyLabel = find(m_editor, TinyBusyLabel.class,
                label -> onPage(label, list));
        List<Boolean> shown = new ArrayList<Boolean>();
        // Records, for each refresh event, whether the busy label's visibility matched the
        // reported refresh state; any mismatch adds false.
        list.addListRefreshListener(isRefreshing -> shown.add(busyLabel.isVisible() == isRefreshing));
        new AcquireDeviceGroup(group("Pixel 7"), m_context).actionPerformed(null);
        // Acquiring Pixel 7 refreshes the list, and the locked device 5002 appears indented below
        // its group.
        awaitRows(list, "Galaxy S22", "iPhone 14", "Moto G", "Pixel 7", "  5002");
        assertFalse(shown.isEmpty());
        // At least one refresh was reported, and in each one the busy label was in step.
        assertFalse(shown.contains(false));
    }

    /** The Filter field narrows the groups to those with a matching device, and grouped, the headers too. */
    @Test
    public void filterFieldNarrowsTheGroups() throws Exception {
        PremiumDeviceList list = openFirstPackage();
        JTextField filter = find(find(m_editor, PremiumDevicesByPackagePanel.class), JTextField.class,
                field -> onPage(field, list));
        // Matching ignores case, so "IPHONE" keeps iPhone 14 and drops the rest.
        edt(() -> filter.setText("IPHONE"));
        awaitRows(list, "iPhone 14");
        groupBy(list, DeviceGroupingMode.CARRIER);
        edt(() -> filter.setText("moto"));
        // While grouped, a carrier header is dropped when none of its groups match, so only
        // Verizon remains above Moto G.
        awaitRows(list, "# Verizon", "Moto G");
    }

    /** Sorted carrier headers hold the groups with a device there, counted there; device lines omit the carrier. */
    @Test
    public void groupingByCarrierShowsSortedCategories() throws Exception {
        PremiumDeviceList list = openFirstPackage();
        groupBy(list, DeviceGroupingMode.CARRIER);
        // Headers are sorted, and a group is listed under each carrier where it has a device, so
        // iPhone 14 and Pixel 7 appear twice.
        awaitRows(list, "# AT&T", "iPhone 14", "Pixel 7", "# Verizon", "Galaxy S22", "iPhone 14", "Moto G", "Pixel 7");
        // Row 1 is iPhone 14 under AT&T with two devices there, and row 5 is iPhone 14 under
        // Verizon with one, so counts are per category.
        assertTrue(labels((Container) render(list, 1)).contains("2 devices"));
        assertTrue(labels((Container) render(list, 5)).contains("One device"));

        // Expanding Pixel 7 shows each device only under its own carrier: 5002 under AT&T and 5001
        // under Verizon, which is row 9.
        list.setExpanded(group("Pixel 7"), true);
        awaitRows(list, "# AT&T", "iPhone 14", "Pixel 7", "  5002", "# Verizon", "Galaxy S22", "iPhone 14", "Moto G",
                "Pixel 7", "  5001");
        Container line = (Container) render(list, 9);
        assertTrue(line instanceof DeviceGroupExpandedDevicePanel);
        // The expanded device line starts with name, OS and number and leaves out the carrier,
        // since the header already gives it.
        assertEquals(List.of("Pixel 7", "Android 13", "555-0101"), labels(line).subList(0, 3));
    }

    /** The advanced filter keeps the MCDs entered, within the package; empty restores the package. */
    @Test
    public void advancedFilterKeepsEnteredDevicesOfThePackage() throws Exception {
        PremiumDeviceList list = openFirstPackage();
        JButton filterButton = find(m_editor, JButton.class, button -> "Advanced Device Filter".equals(
                button.getToolTipText()) && onPage(button, list));

        edt(() -> filterButton.doClick());
        JDialog dialog = dialog("Advanced Device Filter");
        // MCDs are entered separated by commas. 5008 belongs to package 103, not this page, so
        // only Pixel 7 through 5001 survives.
        edt(() -> find(dialog.getContentPane(), JTextField.class).setText("5001, 5008"));
        click(dialog.getContentPane(), "OK");
        awaitRows(list, "Pixel 7");

        edt(() -> filterButton.doClick());
        JDialog again = dialog("Advanced Device Filter");
        edt(() -> find(again.getContentPane(), JTextField.class).setText(""));
        click(again.getContentPane(), "OK");
        // Empty text clears the advanced filter and brings back every group of the package.
        awaitRows(list, "Galaxy S22", "iPhone 14", "Moto G", "Pixel 7");
    }

    /** Right-clicking a device row shows that device's own menu. */
    @Test
    public void deviceRowShowsTheDeviceMenu() throws Exception {
        start(LAB);
        openEditor();
        PremiumDeviceList list = list(101);
        new AcquireDeviceGroup(group("Pixel 7"), m_context).actionPerformed(null);
        // Row 4 is now the expanded device 5002 beneath Pixel 7, which the right-click below
        // targets.
        awaitRows(list, "Galaxy S22", "iPhone 14", "Moto G", "Pixel 7", "  5002");

        JPopupMenu menu = onEDT(() -> {
            Rectangle cell = list.getCellBounds(4, 4);
            // A right-button press inside the cell, with popupTrigger set, opens the popup. The
            // first element of the menu selection path is then the popup that is showing.
            list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    InputEvent.BUTTON3_DOWN_MASK, cell.x + 5, cell.y + 5, 1, true, MouseEvent.BUTTON3));
            return (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
        });
        // The device's own menu starts with Release, whereas the group menu at this point starts
        // with Acquire Another Device.
        assertEquals("Release", ((JMenuItem) menu.getComponent(0)).getText());
    }
}

/*
 * Starts the premium device access feature for UI tests and supplies the steps the tests share.
 * start writes a lab description to a temporary file, reads it into a context that becomes the
 * default, builds the main frame on the event thread, initializes the provider and waits until the
 * device groups hold as many devices as the context. openEditor then puts the editor in that
 * frame, and stop, run after each test, tears all of it down. The helpers read Swing state through
 * edt and onEDT, which block until the event thread has run the code. They also poll with await
 * (10 seconds, 20 ms steps), so tests compare against lists and tabs that are updated later.
 */
package com.mc.device.access.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.LabReader;
import com.mc.device.access.controllers.DeviceController;
import com.mc.device.access.models.DeviceModel;
import com.mc.device.access.premium.controllers.DeviceGroupController;
import com.mc.device.access.premium.views.PremiumDeviceAccessEditor;
import com.mc.device.access.premium.views.device.list.PremiumDeviceList;
import com.mc.device.access.premium.views.device.list.PremiumDevicesByGroupPanel;
import com.mc.device.access.views.device.DeviceStatusIcon.VisibleDeviceStatus;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.utils.ComponentUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.After;

/**
 * Starts the plug-in the way the host does, on a lab file, and offers the steps the tests share.
 */
public abstract class PluginTestCase {

    /** Packages 101 and 103 are the customer's and open; 102 is restricted. */
    protected static final String[] LAB = {
        "user|Ada|Tester|ada@example.com|ada.tester@mail.example.org|true",
        "package|101|Premium Devices|false",
        "package|102|Partner Lab|true",
        "customer-package|101",
        "device|5001|Pixel 7|pixel7|Verizon|Android 13|1080x2400|555-0101|101|free|false",
        "device|5002|Pixel 7 Pro|pixel7|AT&T|Android 14|1080x2400|555-0102|101|free|true",
        "device|5003|iPhone 14|iphone14|Verizon|iOS 16|1170x2532|555-0103|101|busy|false",
        "device|5004|iPhone 14|iphone14|AT&T|iOS 16|1170x2532|555-0104|101|busy|false",
        "device|5009|iPhone 14 Plus|iphone14|AT&T|iOS 16|1284x2778|555-0109|101|offline|false",
        "device|5005|Galaxy S22|s22|Verizon|Android 13||555-0105|101|cleanup|false",
        "device|5006|Galaxy S22|s22|AT&T|Android 12|1080x2340|555-0106|102|free|false",
        "device|5007|Moto G|motog|Verizon|Android 12||555-0107|101|offline|false",
        "package|103|Loan Pool|false",
        "customer-package|103",
        "device|5008|Nokia 8|nokia8|T-Mobile|Android 11||555-0108|103|free|false",
        "issue|s22|true|false|The camera fails after a reboot.",
    };

    /**
     * One provider per test instance, because JUnit 4 creates a new instance for every test
     * method; start initializes it and stop uninitializes it.
     */
    protected final DeviceAccessPremiumFeatureProvider m_provider = new DeviceAccessPremiumFeatureProvider();
    /**
     * Holds the message text the handler receives from any logging thread; both publish and logged
     * synchronize on the list itself.
     */
    protected final List<String> m_log = new ArrayList<String>();
    /**
     * Keeps only the message text, not the level or the thrown exception; start attaches it and
     * stop detaches it, so a test sees only its own messages.
     */
    private final Handler m_logHandler = new Handler() {
        public void publish(LogRecord record) {
            synchronized (m_log) {
                m_log.add(record.getMessage());
            }
        }

        public void flush() {
        }

        public void close() {
        }
    };
    /**
     * Null until start has read the lab; stop uses that to skip uninitialize when start failed
     * before getting that far.
     */
    protected DeviceAccessContext m_context;
    /**
     * Null unless openEditor ran, and stop then skips the editor cleanup.
     */
    protected PremiumDeviceAccessEditor m_editor;

    /** Installs the lab as the default context, initializes the feature and waits for the groups. */
    protected DeviceAccessContext start(String... lab) throws Exception {
        File file = File.createTempFile("lab", ".txt");
        file.deleteOnExit();
        // One lab record per line, joined with "\n" and written as UTF-8.
        Files.write(file.toPath(), String.join("\n", lab).getBytes(StandardCharsets.UTF_8));
        // Attached before the lab is read, so messages logged while loading and initializing are
        // collected.
        Logger.getLogger("com.mc").addHandler(m_logHandler);
        m_context = LabReader.read(file.toPath());
        // Set before the frame and the provider exist, because code such as
        // StaticCustomerModel.showAdministratorFeatures reaches the context only through
        // getDefaultContext.
        DeviceAccessContext.setDefaultContext(m_context);
        m_context.setMainFrame(onEDT(() -> new MainFrame()));
        m_provider.initialize(m_context.getMainFrame());
        // Blocks until every descriptor has loaded; only after that is the group count compared
        // with the device count.
        m_context.getDeviceManager().waitUntilDescriptorsAreLoaded();
        int devices = m_context.getDevices().size();
        // Passes once the sizes summed over all groups equal the number of device controllers.
        // countGroupDevices counts a device once per group that holds it.
        await("all devices in groups", () -> countGroupDevices() == devices);
        return m_context;
    }

    /** Creates the editor and waits until its lists are loaded. */
    protected PremiumDeviceAccessEditor openEditor() throws Exception {
        // createEditor gets null for both arguments, and its result is cast to the premium editor
        // on the event thread.
        m_editor = onEDT(() -> (PremiumDeviceAccessEditor) m_provider.createEditor(null, null));
        // Adding the editor to the main frame and showing it at 900 by 600 makes its components
        // showing, which dialog and isShowing checks in tests depend on.
        edt(() -> {
            m_context.getMainFrame().add(m_editor);
            m_context.getMainFrame().setSize(900, 600);
            m_context.getMainFrame().setVisible(true);
        });
        return m_editor;
    }

    /**
     * Order matters: the editor is cleaned while its windows still exist, then every window is
     * disposed, including dialogs a test left open, then the provider is uninitialized. The log
     * handler goes last, so teardown messages are still collected.
     */
    @After
    public void stop() throws Exception {
        if (m_editor != null) {
            edt(() -> ComponentUtils.cleanup(m_editor));
        }
        edt(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
        if (m_context != null) {
            m_provider.uninitialize();
        }
        Logger.getLogger("com.mc").removeHandler(m_logHandler);
    }

    /**
     * Sums the devices of every group the initializer singleton reports; start compares this sum
     * with the context's device count.
     */
    private int countGroupDevices() {
        int result = 0;
        for (DeviceGroupController group : PremiumDeviceAccessInitializer.getInstance().getDeviceGroups()) {
            result += group.getDevices().size();
        }
        return result;
    }

    /**
     * Returns the first group whose name matches exactly, for example "Pixel 7". If none matches,
     * it throws AssertionError, so the test fails with the missing name.
     */
    protected static DeviceGroupController group(String name) {
        for (DeviceGroupController group : PremiumDeviceAccessInitializer.getInstance().getDeviceGroups()) {
            if (group.getName().equals(name)) {
                return group;
            }
        }
        throw new AssertionError("No group " + name);
    }

    /** Starts the lab LAB, opens the editor and waits for the first package's groups. */
    protected PremiumDeviceList openFirstPackage() throws Exception {
        // Together with openEditor, gives every test that uses it the same LAB-based setup.
        start(LAB);
        openEditor();
        PremiumDeviceList result = list(101);
        // Needs exact equality in this order, so any category or device row in the list keeps this
        // waiting until it times out.
        awaitRows(result, "Galaxy S22", "iPhone 14", "Moto G", "Pixel 7");
        return result;
    }

    /** The device list on the page of that package. */
    protected PremiumDeviceList list(int packageID) {
        // Package 101 gives the page ID "premium-device-groups-101". If no page has that ID, page
        // is null and the second find throws NullPointerException.
        PremiumDevicesByGroupPanel page = find(m_editor, PremiumDevicesByGroupPanel.class,
                panel -> panel.getPageID().equals("premium-device-groups-" + packageID));
        return find(page, PremiumDeviceList.class);
    }

    /** The list's rows: "# category", a group's name, or "  " and a device's MCD. */
    protected static List<String> rows(PremiumDeviceList list) throws Exception {
        // Reads the list model on the event thread, so the rows form one consistent snapshot.
        return onEDT(() -> {
            List<String> result = new ArrayList<String>();
            for (int i = 0; i < list.getModel().getSize(); i++) {
                Object row = list.getModel().getElementAt(i);
                if (row instanceof DeviceGroupController) {
                    result.add(((DeviceGroupController) row).getName());
                } else if (row instanceof DeviceController) {
                    result.add("  " + ((DeviceController) row).getMCD());
                } else {
                    // Any other row, such as a category, is shown through its toString after "# ".
                    result.add("# " + row);
                }
            }
            return result;
        });
    }

    protected static void awaitRows(PremiumDeviceList list, String... expected) throws Exception {
        // Arrays.asList equals any List with the same elements in the same order, such as the one
        // rows returns.
        awaitEquals(Arrays.asList(expected), () -> rows(list));
    }

    /** Waits until the value equals the expected one; fails showing the last value. */
    protected static <T> void awaitEquals(T expected, Callable<T> value) throws Exception {
        // An exception thrown by value is wrapped in IllegalStateException and escapes await, so
        // it ends the wait at once instead of being retried.
        try {
            await(String.valueOf(expected), () -> {
                try {
                    return expected.equals(value.call());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
        } catch (AssertionError e) {
            // Reached only on timeout; it repeats the comparison so the failure shows both values.
            // If the value matched in the meantime, the method returns normally.
            assertEquals(expected, value.call());
        }
    }

    /**
     * Searches the manager's current devices by MCD; get throws NoSuchElementException when none
     * has that number.
     */
    protected DeviceModel device(int mcd) {
        return m_context.getDeviceManager().getAllDevices().stream()
                .filter(device -> device.getMCD() == mcd).findFirst().get();
    }

    protected static VisibleDeviceStatus status(String group) {
        // Builds the group's info panel around a throwaway JLabel just to read its visible status,
        // and does so on the calling thread.
        return group(group).getDeviceGroupInfoPanel(new JLabel()).getVisibleStatus();
    }

    protected static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each sleep, so a condition that is already true returns
        // at once. After 10 seconds fail throws AssertionError, which awaitEquals catches.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    protected static void edt(Runnable runnable) throws Exception {
        // invokeAndWait throws an Error when called from the event thread itself, and wraps an
        // exception the runnable throws in InvocationTargetException.
        SwingUtilities.invokeAndWait(runnable);
    }

    /**
     * Catches any Exception from the callable on the event thread and rethrows that same exception
     * on the caller's thread. Errors still arrive wrapped by invokeAndWait.
     */
    protected static <T> T onEDT(Callable<T> callable) throws Exception {
        AtomicReference<T> result = new AtomicReference<T>();
        AtomicReference<Exception> error = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(callable.call());
            } catch (Exception e) {
                error.set(e);
            }
        });
        if (error.get() != null) {
            throw error.get();
        }
        return result.get();
    }

    protected boolean logged(String text) {
        synchronized (m_log) {
            // Matches by substring against every message collected since start, under the same
            // lock that publish uses.
            return m_log.stream().anyMatch(message -> message.contains(text));
        }
    }

    /** Names of the menu's items, separators left out. */
    protected static List<String> items(JMenu menu) {
        // JMenu extends JMenuItem, so submenus are listed by their text too; separators are not
        // JMenuItems and are skipped.
        List<String> result = new ArrayList<String>();
        for (Component item : menu.getMenuComponents()) {
            if (item instanceof JMenuItem) {
                result.add(((JMenuItem) item).getText());
            }
        }
        return result;
    }

    /** Runs the menu item of that name. */
    protected static void run(JMenu menu, String name) {
        for (Component item : menu.getMenuComponents()) {
            if (item instanceof JMenuItem && name.equals(((JMenuItem) item).getText())) {
                // Calls the item's Action directly on the calling thread with a null event instead
                // of clicking the item. An item without an Action gives null here, and the call
                // throws NullPointerException.
                Action action = ((JMenuItem) item).getAction();
                action.actionPerformed(null);
                return;
            }
        }
        // The message lists the names that are present, from items.
        throw new AssertionError("No item " + name + " in " + items(menu));
    }

    /** Waits for a showing dialog with that title. */
    protected static JDialog dialog(String title) throws InterruptedException {
        AtomicReference<JDialog> result = new AtomicReference<JDialog>();
        // Scans every window on each poll and keeps the first showing JDialog whose title matches
        // exactly.
        await("dialog " + title, () -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle())) {
                    result.set((JDialog) window);
                    return true;
                }
            }
            return false;
        });
        return result.get();
    }

    /** The first component of that type in the container, depth first. */
    protected static <T> T find(Container container, Class<T> type) {
        return find(container, type, component -> true);
    }

    /** The first component of that type in the container that passes the test, depth first. */
    protected static <T> T find(Container container, Class<T> type, Predicate<T> test) {
        // Depth-first pre-order: a matching child wins over its own descendants and later
        // siblings. Returns null when nothing matches.
        for (Component child : container.getComponents()) {
            if (type.isInstance(child) && test.test(type.cast(child))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T result = find((Container) child, type, test);
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Runs on the event thread and waits; if no button has that text, nothing happens and no error
     * is raised.
     */
    protected static void click(Container container, String text) throws Exception {
        edt(() -> clickIn(container, text));
    }

    private static boolean clickIn(Container container, String text) {
        for (Component child : container.getComponents()) {
            // Stops at the first button whose text matches exactly; doClick fires its listeners
            // before returning.
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
                ((AbstractButton) child).doClick();
                return true;
            }
            if (child instanceof Container && clickIn((Container) child, text)) {
                return true;
            }
        }
        return false;
    }
}

// Stand-in for the host studio's start: loads a lab and shows the Test Center feature in a studio window.
package com.mc.studio;

import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.LabReader;
import com.mc.device.access.premium.DeviceAccessPremiumFeatureProvider;
import com.mc.studio.views.sidebar.panels.PanelEditor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.nio.file.Paths;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

public class StudioLauncher {

    public static void main(String[] args) throws Exception {
        final DeviceAccessContext context = LabReader.read(Paths.get(args.length > 0 ? args[0] : "stubs/lab.txt"));
        DeviceAccessContext.setDefaultContext(context);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    start(context);
                } catch (Exception e) {
                    throw new IllegalStateException("The feature did not start", e);
                }
            }
        });
    }

    private static void start(DeviceAccessContext context) throws Exception {
        MainFrame mainFrame = new MainFrame();
        context.setMainFrame(mainFrame);
        final DeviceAccessPremiumFeatureProvider provider = new DeviceAccessPremiumFeatureProvider();
        provider.initialize(mainFrame);

        PanelEditor editor = provider.createEditor(null, null);
        JMenu menu = new JMenu(editor.getMenuText());
        for (Action action : editor.getChildActions()) {
            menu.add(action);
        }
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(menu);
        mainFrame.setJMenuBar(menuBar);
        mainFrame.add(editor);
        mainFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        mainFrame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                provider.uninitialize();
                System.exit(0);
            }
        });
        mainFrame.setSize(1100, 750);
        mainFrame.setVisible(true);
    }
}

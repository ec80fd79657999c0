// Stand-in for the host studio's DialogUtils: logs an error and shows it without blocking.
package com.mc.ui.framework.utils;

import com.mc.common.Log;
import com.mc.studio.MainFrame;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class DialogUtils {

    public static void showError(final String title, final String details, final MainFrame mainFrame) {
        Log.error(title + ": " + details);
        UIThreadUtils.runInUIThread(new Runnable() {
            public void run() {
                JOptionPane pane = new JOptionPane(details, JOptionPane.ERROR_MESSAGE);
                JDialog dialog = pane.createDialog(mainFrame, title);
                dialog.setModal(false);
                dialog.setVisible(true);
            }
        });
    }
}

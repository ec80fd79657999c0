// Stand-in for the host studio's ReportIssue: the studio menu's action that opens the report page.
package com.mc.studio.views.menubar.actions;

import com.mc.common.util.BrowserControl;
import com.mc.device.access.DeviceAccessContext;
import com.mc.studio.MainFrame;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ReportIssue extends AbstractAction {

    private static final long serialVersionUID = 1L;

    public ReportIssue(MainFrame mainFrame) {
        super("Report an Issue...");
    }

    public void actionPerformed(ActionEvent e) {
        BrowserControl.displayURL(BrowserControl.buildReportIssueURL(DeviceAccessContext.getDefaultContext().getDataAccess()));
    }
}

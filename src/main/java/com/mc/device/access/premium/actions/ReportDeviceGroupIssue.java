package com.mc.device.access.premium.actions;

import com.mc.common.Config;
import com.mc.common.resource.Messages;
import com.mc.common.util.BrowserControl;
import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.premium.controllers.DeviceGroupController;
import com.mc.studio.views.dialogs.ReportIssueEmailDialog;
import com.mc.ui.framework.actions.BackgroundActionBase;

import java.awt.event.ActionEvent;

/**
 * Report a device vendor/model issue.
 */
public class ReportDeviceGroupIssue extends BackgroundActionBase {

    private static final long serialVersionUID = 1L;

    /** The context. */
    private final DeviceAccessContext m_context;

    /**
     * Creates a new action to report an issue for the specified vendor/model.
     * 
     * @param deviceGroup a device group to report an issue on.
     * @param context a context to use.
     */
    public ReportDeviceGroupIssue(DeviceGroupController deviceGroup, DeviceAccessContext context) {
        // The group is checked for null but not stored, so the report carries no group details.
        super(Messages.MSG_COMPONENT_REPORT_AN_ISSUE + "...", context);
        
        if (deviceGroup == null) {
            throw new IllegalArgumentException("No device group specified");
        }
        if (context == null) {
            throw new IllegalArgumentException("No context specified");
        }
    
        m_context = context;
    }
    
    @Override
    protected void execute(ActionEvent e) throws Exception {
        // Defaults to "keynote" when not configured. Any value other than the three below makes
        // this action do nothing.
        String supportType = Config.get("support.type", "keynote");

        // Choose the reporting channel by the configured support type.
        if (supportType.equals("keynote")) {
            String url = BrowserControl.buildReportIssueURL(
                    m_context.getDataAccess());
            BrowserControl.displayURL(url);
        } else if(supportType.equals("custom")) {
            // The custom report URL is built from the current user's email.
            BrowserControl.displayURL(BrowserControl.buildCustomReportIssueDeviceURL(
                    m_context.getDataAccess().getMuser().getEmail()));
        } else if(supportType.equals("email")) {
            new ReportIssueEmailDialog().showDialog();
        }
    }
}

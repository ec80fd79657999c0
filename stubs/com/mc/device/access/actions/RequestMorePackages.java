// Stand-in for the host studio's RequestMorePackages: opens the server's page to request packages.
package com.mc.device.access.actions;

import com.mc.common.util.BrowserControl;
import com.mc.common.util.CommonUtils;
import com.mc.device.access.DeviceAccessContext;
import com.mc.ui.framework.actions.BackgroundActionBase;

import java.awt.event.ActionEvent;

public class RequestMorePackages extends BackgroundActionBase {

    private static final long serialVersionUID = 1L;

    public RequestMorePackages(DeviceAccessContext context) {
        super("Request More Packages...", context);
    }

    @Override
    protected void execute(ActionEvent e) throws Exception {
        BrowserControl.displayURL(CommonUtils.getDAHttpUrl() + "/packages/request");
    }
}

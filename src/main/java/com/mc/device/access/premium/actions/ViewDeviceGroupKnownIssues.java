/*
 * Background action that opens a dialog listing a device group's known issues; it is enabled only
 * when the group reports known issues.
 */
package com.mc.device.access.premium.actions;

import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.premium.controllers.DeviceGroupController;
import com.mc.device.access.premium.views.device.group.ViewDeviceGroupKnownIssuesDialog;
import com.mc.ui.framework.actions.BackgroundActionBase;

import java.awt.event.ActionEvent;

public class ViewDeviceGroupKnownIssues extends BackgroundActionBase {

	private static final long serialVersionUID = 1L;
	private final DeviceGroupController m_group;

	public ViewDeviceGroupKnownIssues(DeviceGroupController group, DeviceAccessContext context) {
		super("Known issues...", context);
		
		m_group = group;

		// Within this class the enabled state is set only here, at construction; a null group
		// throws at this call.
		setEnabled(m_group.hasKnownIssues());
	}
	
	
	@Override
	protected void execute(ActionEvent e) throws Exception {
		// m_context is inherited from the base class, so it is cast to DeviceAccessContext for the
		// dialog.
		ViewDeviceGroupKnownIssuesDialog dialog = new ViewDeviceGroupKnownIssuesDialog(m_group, (DeviceAccessContext)m_context);
		dialog.showDialog();
	}
}

/*
 * Background action that cancels the wait on each device in a group that is currently waited for.
 * The constructor rejects a null group or context. execute walks the group's devices and, for each
 * waited-for one, runs the single-device StopWaitingForDevice action with the same event.
 */
package com.mc.device.access.premium.actions;

import com.mc.common.resource.Messages;
import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.DeviceAccessUIDefines;
import com.mc.device.access.actions.StopWaitingForDevice;
import com.mc.device.access.controllers.DeviceController;
import com.mc.device.access.models.DeviceModel;
import com.mc.device.access.premium.controllers.DeviceGroupController;
import com.mc.ui.framework.actions.BackgroundActionBase;

import java.awt.event.ActionEvent;

public class StopWaitingForDeviceGroup extends BackgroundActionBase {

	private static final long serialVersionUID = 1L;

	private final DeviceGroupController m_deviceGroup;
	private final DeviceAccessContext m_context;

	public StopWaitingForDeviceGroup(DeviceGroupController deviceGroup, DeviceAccessContext context) {
		super(Messages.MSG_COMPONENT_STOP_WAITING, DeviceAccessUIDefines.s_lockOpen16, context);
		
		if(deviceGroup == null){
			throw new IllegalArgumentException("No device group specified");
		}
		if(context == null){
			throw new IllegalArgumentException("No context specified");
		}
		
		m_deviceGroup = deviceGroup;
		m_context = context;
	}
	
	
	@Override
	protected void execute(ActionEvent e) throws Exception {
		for (DeviceController controller : m_deviceGroup.getDevices()) {
			DeviceModel device = controller.getModel();
			if(device.isWaitedFor()){
				// A new single-device action is built for each device, so each cancellation goes
				// through that action's own handling, and the original event is passed through.
				new StopWaitingForDevice(device, m_context).actionPerformed(e);
			}
		}
	}
}

// Stand-in for the host studio's StopWaitingForDevice: stops waiting for a busy device.
package com.mc.device.access.actions;

import com.mc.common.resource.Messages;
import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.models.DeviceLockState.AcquisitionState;
import com.mc.device.access.models.DeviceModel;

public class StopWaitingForDevice extends ReleaseDevice {

    private static final long serialVersionUID = 1L;

    public StopWaitingForDevice(DeviceModel device, DeviceAccessContext context) {
        super(Messages.MSG_COMPONENT_STOP_WAITING, AcquisitionState.BEING_STOPPED_WAITING, device, context);
    }
}

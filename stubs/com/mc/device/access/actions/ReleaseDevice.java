// Stand-in for the host studio's ReleaseDevice: gives a device we hold back to the lab.
package com.mc.device.access.actions;

import com.mc.common.resource.Messages;
import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.DeviceAccessUIDefines;
import com.mc.device.access.features.acquisition.utils.AcquisitionNotificationUtils;
import com.mc.device.access.models.DeviceLockState.AcquisitionState;
import com.mc.device.access.models.DeviceModel;
import com.mc.ui.framework.actions.BackgroundActionBase;

import java.awt.event.ActionEvent;

public class ReleaseDevice extends BackgroundActionBase {

    private static final long serialVersionUID = 1L;

    private final DeviceModel m_device;
    private final DeviceAccessContext m_context;
    /** The state the device passes through before it rests. */
    private final AcquisitionState m_passingState;

    public ReleaseDevice(DeviceModel device, DeviceAccessContext context) {
        this(Messages.MSG_COMPONENT_RELEASE_DEVICE, AcquisitionState.BEING_RELEASED, device, context);
    }

    protected ReleaseDevice(String name, AcquisitionState passingState, DeviceModel device, DeviceAccessContext context) {
        super(name, DeviceAccessUIDefines.s_lockOpen16, context);
        m_device = device;
        m_context = context;
        m_passingState = passingState;
    }

    @Override
    protected void execute(ActionEvent e) throws Exception {
        int packageID = m_device.getDeviceLockState().packageInstanceID;
        AcquisitionNotificationUtils.fireDeviceAcquisitionState(
                m_device, packageID, m_passingState, m_context);
        AcquisitionNotificationUtils.fireDeviceAcquisitionState(
                m_device, packageID, AcquisitionState.NOT_ACQUIRED, m_context);
    }
}

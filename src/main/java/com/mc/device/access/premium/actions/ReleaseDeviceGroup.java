/*
 * Releases every locked device in a device group by reusing the single-device release action for
 * each one. The constructor rejects a null group or context. Execute walks the group's devices and
 * starts a ReleaseDevice for each device whose model reports it is locked; unlocked devices are
 * skipped.
 */
package com.mc.device.access.premium.actions;

import com.mc.common.resource.Messages;
import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.DeviceAccessUIDefines;
import com.mc.device.access.actions.ReleaseDevice;
import com.mc.device.access.controllers.DeviceController;
import com.mc.device.access.models.DeviceModel;
import com.mc.device.access.premium.controllers.DeviceGroupController;
import com.mc.ui.framework.actions.BackgroundActionBase;

import java.awt.event.ActionEvent;

/**
 * Releases a device group.
 */
public class ReleaseDeviceGroup extends BackgroundActionBase {

    private static final long serialVersionUID = 1L;

    /** Device group to release. */
    private final DeviceGroupController m_deviceGroup;
    /** The context. */
    private final DeviceAccessContext m_context;

    /**
     * Creates a new action.
     * 
     * @param deviceGroup a device group to release.
     * @param context a context to use.
     */
    public ReleaseDeviceGroup(DeviceGroupController deviceGroup, DeviceAccessContext context) {
        super(Messages.MSG_COMPONENT_RELEASE_DEVICE, DeviceAccessUIDefines.s_lockOpen16, context);
        
        if (deviceGroup == null) {
            throw new IllegalArgumentException("No device group specified");
        }
        if (context == null) {
            throw new IllegalArgumentException("No context specified");
        }
    
        m_deviceGroup = deviceGroup;
        m_context = context;
    }

    @Override
    protected void execute(ActionEvent e) throws Exception {
        // Uses the group's full device list, not the filtered getVisibleDevices list that
        // AcquireDeviceGroup uses, so no category or grouping mode narrows what is released.
        for (DeviceController controller : m_deviceGroup.getDevices()) {
            DeviceModel device = controller.getModel();
            if (device.isLocked()) {
                // A new ReleaseDevice is built for each locked device and given the same event.
                new ReleaseDevice(device, m_context).actionPerformed(e);
            }
        }
    }

}

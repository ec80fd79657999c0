package com.mc.device.access.premium.actions;

import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.premium.controllers.DeviceGroupController;
import com.mc.device.access.premium.views.PremiumDeviceAccessUIDefines;
import com.mc.device.access.premium.views.device.list.PremiumDeviceList;
import com.mc.ui.framework.actions.BackgroundActionBase;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Expands or collapses a device group in a list.
 */
public class ExpandDeviceGroupInList extends BackgroundActionBase {
    
    private static final long serialVersionUID = 1L;

    /** A list that displays this group. */
    private final PremiumDeviceList m_list;
    /** A device group to expand/collpase. */
    private final DeviceGroupController m_deviceGroup;
    /** Expand/collapse indicator. */
    private final boolean m_expand;

    /**
     * Creates a new action for the specified device group in the specified list.
     * 
     * @param deviceGroup a group to operate on.
     * @param list a list to operate on.
     * @param context a context to use.
     */
    public ExpandDeviceGroupInList(DeviceGroupController deviceGroup, PremiumDeviceList list,
                                   DeviceAccessContext context) {
        super("", context);
        if (deviceGroup == null) {
            throw new IllegalArgumentException("No device group specified");
        }
        if (list == null) {
            throw new IllegalArgumentException("No list specified");
        }
        if (context == null) {
            throw new IllegalArgumentException("No context specified");
        }
        
        m_deviceGroup = deviceGroup;
        m_list = list;
        // The direction is fixed when the action is built, from the state at that moment. An
        // action made for a collapsed group always expands, even if the group was expanded
        // elsewhere before it runs.
        m_expand = !m_list.isExpanded(m_deviceGroup);
        
        // The label shows that fixed direction, because super was given an empty name.
        putValue(Action.NAME, m_expand ? PremiumDeviceAccessUIDefines.MSG_COMPONENT_EXPAND_DEVICE_GROUP
                : PremiumDeviceAccessUIDefines.MSG_COMPONENT_COLLAPSE_DEVICE_GROUP);
    }

    @Override
    protected void execute(ActionEvent e) throws Exception {
        m_list.setExpanded(m_deviceGroup, m_expand);
    }
}

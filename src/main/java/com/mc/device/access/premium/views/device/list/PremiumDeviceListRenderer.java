/*
 * Draws each row of the premium device list according to its type. A device group becomes the
 * group's info panel, showing its selection, expansion and visible-device count. A device becomes
 * its group's expanded-device panel with two lines of detail, and a string becomes the shared
 * category header. The list must be a PremiumDeviceList, whose methods supply expansion state,
 * group membership and the header above a row.
 */
package com.mc.device.access.premium.views.device.list;

import com.mc.device.access.controllers.DeviceController;
import com.mc.device.access.premium.controllers.DeviceGroupController;
import com.mc.device.access.premium.views.device.group.DeviceGroupExpandedDevicePanel;
import com.mc.device.access.premium.views.device.group.DeviceGroupInfoPanel;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class PremiumDeviceListRenderer implements ListCellRenderer {

   /**
    * One header label serves every header row; Swing paints a returned renderer component right
    * away, so reusing it and changing only its text is enough.
    */
   private final PremiumDeviceListCategoryHeader m_header = new PremiumDeviceListCategoryHeader();
    // ----- ListCellRenderer implementation

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {

        if (value instanceof DeviceGroupController) {
            DeviceGroupController deviceGroupController = (DeviceGroupController) value;
            PremiumDeviceList deviceList = (PremiumDeviceList) list;
            DeviceGroupInfoPanel panel = deviceGroupController.getDeviceGroupInfoPanel(list);

            panel.setState(isSelected, deviceList.isExpanded(deviceGroupController));
            // The row index lets the list find the header above this group, since one group can
            // appear under several headers with different counts.
            panel.setVisibleDeviceCount(deviceList.getVisibleDeviceCount(deviceGroupController, index));

            if (list.isShowing()) {
                deviceGroupController.startLoadingDeviceIcon();
            }

            return panel;
        } else if (value instanceof DeviceController) {
            final DeviceController device = (DeviceController) value;
            PremiumDeviceList deviceList = (PremiumDeviceList) list;
            DeviceGroupController deviceGroup = deviceList.getDeviceGroup(device);
            if (deviceGroup != null) {
                DeviceGroupExpandedDevicePanel panel = deviceGroup.getExpandedDevicePanel(device,
                                                                                          list);
                panel.setState(isSelected, deviceList.isLastInGroup(device));

                // The detail lines leave out what the grouping already shows in the header. Under
                // OS grouping the carrier takes the OS name's place, and without grouping the
                // carrier is appended to the number, as in "number (carrier)".
                switch (deviceList.getGroupingMode()) {
                case OS:
                    panel.setLineOneText(device.getModel().getCarrierName());
                    panel.setLineTwoText(device.getModel().getPhoneNumber());
                    break;
                case CARRIER:
                    panel.setLineOneText(device.getModel().getOsName());
                    panel.setLineTwoText(device.getModel().getPhoneNumber());
                    break;
                case NONE:
                default:
                    panel.setLineOneText(device.getModel().getOsName());
                    panel.setLineTwoText(device.getModel().getPhoneNumber() + " ("
                            + device.getModel().getCarrierName() + ")");
                    break;
                }
                return panel;
            }
            throw new IllegalArgumentException("No devices group found for: " + device);
        } else if (value instanceof String) {
        	m_header.setText((String)value);
        	return m_header;
        } else {
            throw new IllegalArgumentException("Programming error: unknown value: " + value);
        }
    }
}

// Stand-in for the host studio's WaitForDeviceDialog: asks where to send word when a busy device frees up.
package com.mc.device.access.views.dialogs;

import com.mc.device.access.features.acquisition.callback.DeviceWaitOptions;
import com.mc.device.access.models.DeviceModel;
import com.mc.studio.MainFrame;
import com.mc.ui.framework.components.dialogs.EditInstanceDialog;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class WaitForDeviceDialog extends EditInstanceDialog {

    private static final long serialVersionUID = 1L;

    private final JTextField m_emailField;

    public WaitForDeviceDialog(DeviceModel device, String email, MainFrame mainFrame) {
        super("Wait for Device");
        setCaption("Wait for " + device.getDeviceName() + " and send word to:");
        m_emailField = new JTextField(email, 30);
        m_contentPanel.setLayout(new BorderLayout(5, 5));
        m_contentPanel.add(new JLabel("Email:"), BorderLayout.WEST);
        m_contentPanel.add(m_emailField, BorderLayout.CENTER);
    }

    public DeviceWaitOptions getWaitForOptions(int packageID) {
        return new DeviceWaitOptions(m_emailField.getText(), packageID);
    }
}

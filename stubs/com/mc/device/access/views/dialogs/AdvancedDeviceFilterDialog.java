// Stand-in for the host studio's AdvancedDeviceFilterDialog: takes the MCDs to keep as comma-separated text.
package com.mc.device.access.views.dialogs;

import com.mc.common.util.StringUtil;
import com.mc.device.access.DeviceAccessContext;
import com.mc.netobjects.DeviceMCDs;
import com.mc.ui.framework.components.dialogs.EditInstanceDialog;

import java.awt.BorderLayout;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class AdvancedDeviceFilterDialog extends EditInstanceDialog {

    private static final long serialVersionUID = 1L;

    private final JTextField m_mcdsField = new JTextField(30);

    public AdvancedDeviceFilterDialog(String title, boolean isPremium, DeviceAccessContext context) {
        super(title);
        setCaption("Show only the devices with these MCDs (empty: all devices of the package)");
        m_contentPanel.setLayout(new BorderLayout(5, 5));
        m_contentPanel.add(new JLabel("MCDs:"), BorderLayout.WEST);
        m_contentPanel.add(m_mcdsField, BorderLayout.CENTER);
    }

    /**
     * Returns null when no MCD was entered.
     */
    public DeviceMCDs[] getFilteredDeviceMCDs() {
        if (StringUtil.isBlank(m_mcdsField.getText())) {
            return null;
        }
        int[] mcds = Arrays.stream(m_mcdsField.getText().split(","))
                .map(String::trim).filter(token -> !token.isEmpty()).mapToInt(Integer::parseInt).toArray();
        return new DeviceMCDs[] { new DeviceMCDs(mcds) };
    }
}

// Stand-in for the host studio's DeviceProviderPanel: one device's details, with its menu on right-click.
package com.mc.device.access.views.device;

import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.DevicePopupProvider;
import com.mc.device.access.models.DeviceModel;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class DeviceProviderPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    public interface DevicePackageResolver {
        int resolvePackageID(DeviceModel deviceModel);
    }

    private final DevicePackageResolver m_packageResolver;
    private final DeviceAccessContext m_context;
    private final JLabel m_detailsLabel = new JLabel();
    private DevicePopupProvider m_popupProvider;
    private DeviceModel m_device;

    public DeviceProviderPanel(DevicePackageResolver packageResolver, DeviceAccessContext context) {
        super(new BorderLayout());
        m_packageResolver = packageResolver;
        m_context = context;
        add(m_detailsLabel, BorderLayout.CENTER);
        m_detailsLabel.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                maybeShowPopup(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                maybeShowPopup(e);
            }
        });
    }

    public void setDevicePopupProvider(DevicePopupProvider popupProvider) {
        m_popupProvider = popupProvider;
    }

    public DeviceModel getDevice() {
        return m_device;
    }

    public void showDevice(DeviceModel device) {
        m_device = device;
        m_detailsLabel.setText("<html>" + device.getDeviceName() + "<br>MCD " + device.getMCD() + ", "
                + device.getCarrierName() + ", " + device.getOsName() + "<br>Package "
                + m_packageResolver.resolvePackageID(device) + "</html>");
    }

    private void maybeShowPopup(MouseEvent e) {
        if (e.isPopupTrigger() && m_device != null && m_popupProvider != null) {
            JPopupMenu menu = m_popupProvider.getPopupMenu(m_context.getDevice(m_device));
            menu.show(e.getComponent(), e.getX(), e.getY());
        }
    }
}

package com.mc.device.access.premium.views.device.tab;

import com.mc.common.util.ComponentSupportsReadOnly;
import com.mc.common.util.StringUtil;
import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.controllers.DeviceController;
import com.mc.device.access.models.DeviceModel;
import com.mc.device.access.premium.utils.PremiumDevicePackageResolver;
import com.mc.device.access.premium.utils.PremiumDevicePopupProvider;
import com.mc.device.access.views.device.DeviceProviderPanel;
import com.mc.ui.framework.components.labels.TitleTextFieldEditor;
import com.mc.ui.framework.components.panels.TitledEditor;
import com.mc.ui.framework.utils.ComponentUtils;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

/**
 * Titled wrapper around the device package panel. The title row shows the device name, the OS name
 * and an optional pop-in/pop-out button.
 */
public class TitledDeviceGroupPanel extends TitledEditor implements ComponentSupportsReadOnly
{
  /** The device access context */
  private final DeviceAccessContext m_context;

  /** Field to display OS name */
  private final JTextField m_osNameField;
  
  /** The device panel showing the device's package */
  private final DeviceProviderPanel m_devicePanel;
  
  /** True if panel should be read only, false otherwise */
  private boolean m_isReadOnly;
  
  /** Serial version UID */
  private static final long serialVersionUID = 1L;

  /**
   * Wrapper around device panel that adds its own title.
   * 
   * @param popoutButton Parent button to pop in / out
   * @param context the device access context
   */
  public TitledDeviceGroupPanel(JComponent popoutButton, DeviceAccessContext context)
  {
    // Only the context is required. The pop-out button may be null.
    if (context == null)
    {
      throw new IllegalArgumentException("No device panel specified"); //$NON-NLS-1$
    }
    
    m_context = context;
    m_devicePanel = new DeviceProviderPanel(new PremiumDevicePackageResolver(m_context), m_context);
    m_devicePanel.setDevicePopupProvider(new PremiumDevicePopupProvider(m_context));
    
    // Create a simple text field to display device information
    m_osNameField = new TitleTextFieldEditor();
    // Styled to look like the title label: same font, transparent, no border, not editable.
    m_osNameField.setFont(m_titleLabel.getFont());
    m_osNameField.setOpaque(false);
    m_osNameField.setBorder(null);
    m_osNameField.setEditable(false);
    m_osNameField.setFocusCycleRoot(false);
    
    // Add this label to the title pane with the pop-in / pop-out button
    m_titlePanel.removeAll();
    // 11 px side insets and 5 px top/bottom. The name sits left and the button is pushed to the
    // right edge.
    m_titlePanel.setLayout(new MigLayout("fillx", "11[left]push[]11", "5[]5")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    m_titlePanel.add(m_osNameField, ""); //$NON-NLS-1$
    if (popoutButton != null)
    {
      m_titlePanel.add(popoutButton, "wmin button, aligny center"); //$NON-NLS-1$
    }
    
    // Create the layout and add the device details panel to the tab
    m_contentPanel.setLayout(new BorderLayout());
    m_contentPanel.add(m_devicePanel, BorderLayout.CENTER);
  }
  
  /**
   * @param device the instance of DeviceController to draw data from
   */
  public void setSelectedDevice(DeviceController device)
  {
    // The device must not be null. The panel and the title are both updated from its model.
    m_devicePanel.showDevice(device.getModel());
    updateDeviceName(device.getModel());
  }
  
  /**
   * @return device model of the device associated with this panel
   */
  public DeviceModel getSelectedDevice()
  {
    return m_devicePanel.getDevice();
  }
  
  /**
   * @param device DeviceModel instance to draw the name from
   */
  public void updateDeviceName(DeviceModel device)
  {
    String currentName = m_osNameField.getText();
    String newName = retrieveDeviceName(device);
    // The text is only set when it actually changed, which avoids redundant text updates.
    if (!currentName.equals(newName))
    {
      m_osNameField.setText(newName);
    }
  }

  public boolean isReadOnly()
  {
    return m_isReadOnly;
  }
  
  public void setReadOnly(boolean readOnly)
  {
    m_isReadOnly = readOnly;
    // Only the content panel becomes read-only. The title row and the pop button stay active.
    ComponentUtils.setReadOnly(m_contentPanel, readOnly);
  }


  /**
   * @param device the device instances which the name to be retrieved
   * @return device name
   */
  private String retrieveDeviceName(DeviceModel device)
  {
    String osName;
    // The OS name is read only once the descriptor is loaded. Until then only the device name
    // shows.
    if (device.isDescriptorLoaded())
    {
      osName = device.getOsName();
    }
    else
    {
      osName = null;
    }
    // Name A with OS B gives "A (B)". A blank or missing OS gives just "A".
    String suffix = !StringUtil.isBlank(osName) ? " (" + osName + ")" : ""; //$NON-NLS-1$ //$NON-NLS-2$
    return device.getDeviceName() + suffix;
  }
}
//class TitledDeviceGroupPanel

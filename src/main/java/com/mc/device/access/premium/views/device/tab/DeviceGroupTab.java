package com.mc.device.access.premium.views.device.tab;

import com.mc.common.resource.Messages;
import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.controllers.DeviceController;
import com.mc.device.access.models.DeviceModel;
import com.mc.device.access.premium.controllers.DeviceGroupController;
import com.mc.device.access.views.device.tab.DeviceTab;
import com.mc.ui.framework.CommonUIDefines;
import com.mc.ui.framework.UIDefines;
import com.mc.ui.framework.components.buttons.RoundRectButton;
import com.mc.ui.framework.components.tabs.PopOutTab;
import com.mc.ui.framework.components.tabs.TabManager;
import com.mc.ui.framework.utils.ComponentUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

/**
 * Tab for a device group that can pop out into its own dialog. The dialog's size and location are
 * remembered per group.
 */
public class DeviceGroupTab extends PopOutTab
{     
  /** Context of the device access (stems, context, model, etc.) */
  private final DeviceAccessContext m_context;
  
  /** Key to track the dimensions */
  private final String m_deviceDialogSizeKey;
  
  /** Button to pop-out and pop-in device */
  private final JButton m_togglePopState;

  /** Device panel */
  private final TitledDeviceGroupPanel m_devicePanelWrapper;
  
  private DeviceController m_activeDevice = null;

  /** Serial version UID */
  private static final long serialVersionUID = 1L;
  
  /**
   * Constructor.
   * 
   * @param group the device group for which we create a tab
   * @param context the context of the device access (stems, context, model, etc.)
   */
  public DeviceGroupTab(DeviceGroupController group, final DeviceAccessContext context)
  {
    super(context.getMainFrame(), null, group.getName(), group.getTooltip(), true);
    
    // Initialize local variables
    m_context = context;
    // The group ID keeps each group's dialog state apart. Size and location are both stored under
    // this one key.
    m_deviceDialogSizeKey = "device_dialog_" + group.getGroupID(); //$NON-NLS-1$
    m_togglePopState = new RoundRectButton();
    m_togglePopState.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        togglePoppedOutState();
      }
    });
    // Gives the button its pop-out icon and text. The panel that hosts the button does not exist
    // yet at this point.
    handlePopedOutStateChanged(false);
    
    m_devicePanelWrapper = new TitledDeviceGroupPanel(m_togglePopState, m_context);
    m_devicePanelWrapper.setSelectedDevice(group.getReferenceDevice());
    
    // Track the dialog size and location
    m_context.getUIStateTracker().trackWindow(m_dialog, m_deviceDialogSizeKey);
    
    // Set icon images
    setIconImage(new ImageIcon(UIDefines.IMG_VIEW_DEVICE_ACCESS).getImage());
    setIcon(group.getReferenceDevice().getSmallDeviceIcon());
  }
  
  /**
   * @param isReadOnly true if panel has to be read-only, false otherwise
   */
  public void setDeviceReadOnly(boolean isReadOnly)
  {
    m_devicePanelWrapper.setReadOnly(isReadOnly);
  }

  /**
   * @return active device (if any)
   */
  public DeviceController getActiveDevice()
  {
    return m_activeDevice;
  }
  
  /**
   * @param activeDevice the device controller to set as active device in this tab
   */
  public void setActiveDevice(DeviceController activeDevice)
  {
    // A null device closes the tab instead of clearing it. Nothing happens if the tab is not in a
    // tab manager.
    m_activeDevice = activeDevice;
    if (activeDevice != null)
    {
      // Make sure the device in tab content is updated
      m_devicePanelWrapper.setSelectedDevice(activeDevice);
    }
    else
    {
      // Close the tab
      TabManager tabManager = getTabManager();
      if (tabManager != null)
      {
        tabManager.closeTab(this);
      }
    }
  }

  protected void togglePoppedOutState()
  {
    if (m_isPoppedOut)
    {
      popIn();
    } 
    else
    {
      popOut();
    }
  }
  
  @Override
  protected void popOut()
  {
    // With no stored size, the dialog opens at the current size of the in-tab content.
    Dimension dialogSize = m_context.getUIStateTracker().get(m_deviceDialogSizeKey, m_contentPanel.getSize());
    m_dialog.setPreferredSize(dialogSize);
    
    Point dialogLocation = m_context.getUIStateTracker().get(m_deviceDialogSizeKey, new Point(0, 0));
    // An x of 0 counts as "no saved location", so a dialog saved at x = 0 keeps its default
    // placement.
    if (dialogLocation.x != 0)
    {
      m_dialog.setLocation(dialogLocation);
    }
    m_devicePanelWrapper.requestFocusInWindow();
    
    // Size and location must be applied before the superclass pops out the dialog.
    super.popOut();
  }
  
  @Override
  protected void popIn()
  {
    super.popIn();
    
    // Focus is requested later, after the events queued by the pop-in have run.
    SwingUtilities.invokeLater(new Runnable()
    {
      @Override
      public void run()
      {
        m_devicePanelWrapper.requestFocus();
      }
    });
  }
  
  @Override
  protected void handlePopedOutStateChanged(boolean isPoppedOut)
  {
    super.handlePopedOutStateChanged(isPoppedOut);
    m_togglePopState.setIcon(isPoppedOut ? CommonUIDefines.s_popIn16 : CommonUIDefines.s_popOut16);
    m_togglePopState.setText(isPoppedOut ? Messages.MSG_COMPONENT_POP_IN : Messages.MSG_COMPONENT_POP_OUT);
  }
  
  /**
   * A tab with no selected device can always close. Otherwise the single-device tab rules decide.
   */
  protected boolean canCloseTab()
  {
    DeviceModel device = m_devicePanelWrapper.getSelectedDevice();
    if(device != null)
    {
      return DeviceTab.canCloseTab(device, m_context);
    }
    return true;
  }
  
  @Override
  protected void handleTabClosed(TabManager tabManager)
  {
    super.handleTabClosed(tabManager);
    
    // Make sure to cleanup the device package panel
    ComponentUtils.cleanup(m_devicePanelWrapper);
  }
  
  @Override
  protected void initTabContent()
  {
    super.initTabContent();
    
    // Make sure the device is set
    if (m_devicePanelWrapper == null)
    {
      throw new RuntimeException("Device package ID is not set: use setPackageID() to set it"); //$NON-NLS-1$
    }
    
    m_contentPanel.setLayout(new BorderLayout());
    // NORTH keeps the panel at its preferred height instead of stretching it to fill the tab.
    m_contentPanel.add(m_devicePanelWrapper, BorderLayout.NORTH);
  }
}
//class DeviceGroupTab

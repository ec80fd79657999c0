package com.mc.device.access.premium.controllers;

import com.mc.common.util.CollectionUtils;
import com.mc.common.util.product.StaticCustomerModel;
import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.controllers.DeviceController;
import com.mc.device.access.models.DeviceLockState;
import com.mc.device.access.models.DeviceModel;
import com.mc.device.access.models.listeners.DeviceModelEventListener;
import com.mc.device.access.premium.actions.AcquireDeviceGroup;
import com.mc.device.access.premium.actions.EditDeviceGroupKnownIssues;
import com.mc.device.access.premium.actions.ExpandDeviceGroupInList;
import com.mc.device.access.premium.actions.ReleaseDeviceGroup;
import com.mc.device.access.premium.actions.ReportDeviceGroupIssue;
import com.mc.device.access.premium.actions.StopWaitingForDeviceGroup;
import com.mc.device.access.premium.actions.ViewDeviceGroupKnownIssues;
import com.mc.device.access.premium.actions.WaitForDeviceGroup;
import com.mc.device.access.premium.utils.DeviceGroupingMode;
import com.mc.device.access.premium.utils.DeviceGroupingUtils;
import com.mc.device.access.premium.views.PremiumDeviceAccessUIDefines;
import com.mc.device.access.premium.views.device.group.DeviceGroupExpandedDevicePanel;
import com.mc.device.access.premium.views.device.group.DeviceGroupInfoPanel;
import com.mc.device.access.premium.views.device.list.PremiumDeviceList;
import com.mc.device.access.premium.views.device.tab.DeviceGroupTab;
import com.mc.device.access.utils.DeviceModelEventListenerAdapter;
import com.mc.device.access.views.device.DeviceStatusIcon;
import com.mc.obmodel.DataObject;
import com.mc.obmodel.DeviceGroup;
import com.mc.obmodel.DeviceGroupKnownIssue;
import com.mc.obmodel.callback.IDataAdded;
import com.mc.obmodel.callback.IDataInterest;
import com.mc.studio.utils.StudioCommonUtils;
import com.mc.ui.framework.components.tabs.TabManager;
import com.mc.ui.framework.controllers.Controller;
import com.mc.ui.framework.controllers.RepaintConsumerSupport;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JMenu;

/**
 * Represents a group of devices categorized by a reference device
 */
public class DeviceGroupController implements Controller {
   
  private final String m_groupName;
  private final String m_groupKey;
  
  private final DeviceController m_referenceDevice;
  private final DeviceAccessContext m_context;
  
  private final Collection<DeviceController> m_groupDevices;
  private final RepaintConsumerSupport m_deviceStatusConsumers;
  private final DeviceGroupInfoPanel m_deviceGroupInfoPanel;
  private final DeviceModelEventListener m_deviceListener;
  private final DeviceGroupObjectListener m_deviceGroupListener;
  private final DeviceGroupControllerTabSupport m_tabSupport;
  
  private final Map<DeviceController, DeviceGroupExpandedDevicePanel> m_expandedDevicePanels =
    new HashMap<DeviceController, DeviceGroupExpandedDevicePanel>();
  private DeviceGroup m_model;
  
  private boolean m_isOneLockedByUs = false;
  private boolean m_isOneLockable = false;
  private boolean m_isOneWaitable = false;
  private boolean m_isWaitedFor = false;
  private boolean m_isAllCleanedUp = false;
  
  /**
   * Initializes a device group
   * 
   * @param referenceDevice
   *          the device that provides the group categorization
   * @param context
   *          the controller context
   */
  protected DeviceGroupController(
      DeviceController referenceDevice,
      DeviceAccessContext context) {
    m_referenceDevice = referenceDevice;
    m_groupKey = DeviceGroupingUtils.createDeviceKey(m_referenceDevice);
    m_context = context;
    m_deviceListener = new DeviceModelEventListenerAdapter() {
      @Override
      public void deviceLockUpdated(DeviceLockState lockState) {
        updateLockStatus();
      }
      @Override
      public void deviceInformationUpdated() {
        updateDeviceInformation();
      }
    };
    m_deviceGroupListener = new DeviceGroupObjectListener();
    m_groupDevices = new HashSet<DeviceController>();
    m_tabSupport = new DeviceGroupControllerTabSupport(this, m_context);
    
    m_groupName = DeviceGroupingUtils.retrieveGroupName(m_referenceDevice.getModel());
    m_deviceStatusConsumers = new RepaintConsumerSupport();
    m_deviceGroupInfoPanel = new DeviceGroupInfoPanel(this);
    m_deviceGroupInfoPanel.setGroupName(m_groupName);
    m_deviceGroupInfoPanel.setDeviceIcon(m_referenceDevice.getDeviceIcon());
  }
  
  /**
   * Checks whether the group constains a device
   * 
   * @param device
   *          the devices to check
   * @return <code>true</code> if the group contains the device, <code>false</code> otherwise
   */
  public boolean containsDevice(DeviceController device) {
    synchronized (m_groupDevices) {
      return m_groupDevices.contains(device);
    }
  }

  /**
   * Adds a device to the group
   * 
   * @param device
   *          the device to add
   */
  public void addGroupDevice(DeviceController device) {
    if (device == null) {
      throw new IllegalArgumentException("No device specified");
    }
    // The set holds each device once, so adding a device that is already in the group leaves the
    // membership unchanged.
    CollectionUtils.addSyncronous(m_groupDevices, device);
    device.getModel().addDeviceEventListener(m_deviceListener);
    updateLockStatus();
    updateDeviceInformation();
  }

  /**
   * Removes a device from the group
   * 
   * @param device
   *          the device to remove
   */
  public void removeGroupDevice(DeviceController device) {
    CollectionUtils.removeSyncronous(m_groupDevices, device);
    device.getModel().removeDeviceEventListener(m_deviceListener);
    updateLockStatus();
  }

  /**
   * Returns the UI panel that displays information about the group
   * 
   * @param consumer
   *          the component to be refreshed when the panel is updated
   * @return the UI panel that displays information about the group
   */
  public DeviceGroupInfoPanel getDeviceGroupInfoPanel(JComponent consumer) {
    // One shared panel serves every caller. Each call adds the caller as a consumer here and with
    // the reference device, so updates from either repaint it.
    m_deviceStatusConsumers.addConsumer(consumer);
    m_referenceDevice.addDeviceInfoPanelConsumer(consumer);
    return m_deviceGroupInfoPanel;
  }

  /**
   * Returns information about a device in the group
   * 
   * @param device
   *          the device to get information about
   * @param list
   *          the list component to be refreshed when panel is updated
   * @return the UI panel that displays information about the device
   */
  public DeviceGroupExpandedDevicePanel getExpandedDevicePanel(DeviceController device, JList list) {
    if (device == null) {
      throw new IllegalArgumentException("No device specified");
    }
    
    // The list is registered on every call, including when the cached panel is returned.
    device.addDeviceInfoPanelConsumer(list);
    
    DeviceGroupExpandedDevicePanel result = m_expandedDevicePanels.get(device);
    // Panels are created once per device and reused. updateLockStatus keeps the status of cached
    // panels current.
    if (result == null) {
      result = createExpandedDevicePanel(device);
      m_expandedDevicePanels.put(device, result);
    }
    return result;
  }

  /**
   * Returns the device that provides the group categorization
   * 
   * @return the device that provides the group categorization
   */
  public DeviceController getReferenceDevice() {
    return m_referenceDevice;
  }

  /**
   * Returns the reference device model
   * 
   * @return the reference device model
   */
  public DeviceModel getReferenceDeviceModel() {
    return m_referenceDevice.getModel();
  }

  /**
   * Returns all devices in the group
   * 
   * @return all devices in the group
   */
  public Collection<DeviceController> getDevices() {
    // Callers iterate the returned collection rather than m_groupDevices itself.
    return CollectionUtils.copySyncronous(m_groupDevices);
  }

  /**
   * Returns the devices that should be visible in the list when the group is collapsed
   * 
   * @return the devices that should be visible in the list when the group is collapsed
   */
  public Collection<DeviceController> getVisibleDevices() {
    return getVisibleDevices(null, null);
  }

  /**
   * Returns the devices that should be visible in the list when the group is collapsed
   * 
   * @param category
   *          the category that might be used to filter the devices
   * @param groupMode
   *          the mode that might be used to filter the devices
   * @return the devices that should be visible in the list when the group is collapsed
   */
  public Collection<DeviceController> getVisibleDevices(String category, DeviceGroupingMode groupMode) {
    // A ghosted group hides all its devices, with or without filtering.
    if (isGhosted()) {
      return Collections.emptyList();
    }
    
    // Filtering applies only when both category and mode are given. If either is null, every
    // device is visible.
    boolean filterByCategory = (category != null) && (groupMode != null);
    
    Collection<DeviceController> devices = getDevices();
    Collection<DeviceController> visibleDevices = new ArrayList<DeviceController>(devices.size());
    for (DeviceController device : devices) {
      boolean shouldAdd;
      if (filterByCategory) {
        shouldAdd = category.equals(DeviceGroupingUtils.retrieveDeviceCategory(device, groupMode));
      } else {
        shouldAdd = true;
      }
      if (shouldAdd) {
        visibleDevices.add(device);
      }
    }
    return visibleDevices;
  }

  /**
   * Returns all carriers in the group
   * 
   * @return all carriers in the group
   */
  public Collection<String> getCarriers() {
    // A set, so devices sharing a carrier yield one entry: three devices on two carriers give two
    // entries.
    Collection<String> result = new HashSet<String>();
    for (DeviceController device : getDevices()) {
      result.add(device.getModel().getCarrierName());
    }
    return result;
  }

  /**
   * Returns all OS versions in the group
   * 
   * @return all OS versions in the group
   */
  public Collection<String> getOperatingSystems() {
    Collection<String> result = new HashSet<String>();
    for (DeviceController device : getDevices()) {
      result.add(device.getModel().getOsName());
    }
    return result;
  }

  /**
   * Returns all MCDs in the group
   * 
   * @return all MCDs in the group
   */
  public Collection<String> getMCDs() {
    Collection<String> result = new HashSet<String>();
    for (DeviceController device : getDevices()) {
      result.add(String.valueOf(device.getMCD()));
    }
    return result;
  }

  /**
   * Returns the tooltip to display for the group
   * 
   * @return the tooltip to display for the group
   */
  public String getTooltip() {
    return "";
  }

  /**
   * Returns the ID of the group
   * 
   * @return the ID of the group
   */
  public String getGroupID() {
    return m_groupKey;
  }
  
  /**
   * Returns the model object for the group
   * 
   * @return the model object for the group or <code>null</code> if one does not exist
   */
  public DeviceGroup getModel() {
    return m_model;
  }
  
  /**
   * Opens the device tab on this group
   * 
   * @param tabManager
   *          the tab manager where the tab should be opened
   * @param activeDevice
   *          the device to display as the active device or <code>null</code> if one should be selected automatically
   */
  public void openTab(TabManager tabManager, DeviceController activeDevice) {
    // A null active device falls back to the reference device.
    m_tabSupport.openTab(tabManager, activeDevice != null ? activeDevice : m_referenceDevice);
  }

  /**
   * Returns the device tab associated with this group, if one has been opened
   * 
   * @param tabManager
   *          the tab manager that may be displaying the tab
   * @return the device tab associated with this group, if one has been opened or <code>null</code> otherwise
   */
  public DeviceGroupTab findDeviceTab(TabManager tabManager) {
    return m_tabSupport.findTab(tabManager);
  }

  /**
   * Closes a tab managed by this controller
   * 
   * @param tabManager
   *          the tab manager that manages the tab to close
   */
  public void closeTab(TabManager tabManager) {
    m_tabSupport.closeTab(tabManager);
  }

  /**
   * Returns the context menu that should be displayed when group is selected
   * 
   * @param sourceList
   *          the list component where user selected the group
   * @param category
   *          the category that might be used to filter the devices
   * @param groupMode
   *          the mode that might be used to filter the devices
   * @return the context menu for the group
   */
  public JMenu buildContextMenu(PremiumDeviceList sourceList, String category, DeviceGroupingMode groupMode) {
    JMenu result = new JMenu();

    // Lock, release, and wait menu items
    if (m_isOneLockedByUs) {
      // Add in acquire menu item
      if (m_isOneLockable) {
        Action item = new AcquireDeviceGroup(this, category, groupMode, m_context);
        item.putValue(Action.NAME, PremiumDeviceAccessUIDefines.MSG_COMPONENT_ACQUIRE_ANOTHER_DEVICE);
        result.add(item);
      }

      // In case some devices have been acquired, add release menu item
      if (countLockedDevices() > 1) {
        Action item = new ReleaseDeviceGroup(this, m_context);
        item.putValue(Action.NAME, PremiumDeviceAccessUIDefines.MSG_COMPONENT_RELEASE_ALL_DEVICES);
        if (m_isOneLockable) {
          // The icon is cleared only when the acquire item is shown as well.
          item.putValue(Action.SMALL_ICON, null);
        }
        result.add(item);
      } else {
        Action item = new ReleaseDeviceGroup(this, m_context);
        if (m_isOneLockable) {
          item.putValue(Action.SMALL_ICON, null);
        }
        result.add(item);
      }
    } else if (m_isOneLockable) {
      result.add(new AcquireDeviceGroup(this, category, groupMode, m_context));
    } else if (m_isWaitedFor) {
      result.add(new StopWaitingForDeviceGroup(this, m_context));
    } else if (m_isOneWaitable) {
      result.add(new WaitForDeviceGroup(this, category, groupMode, m_context));
    }

    // Expand menu item
    if (sourceList != null) {
      result.add(new ExpandDeviceGroupInList(this, sourceList, m_context));
    }
    result.add(new ReportDeviceGroupIssue(this, m_context));

    // Edit known issues menu item
    if (StaticCustomerModel.showAdministratorFeatures(StudioCommonUtils.isTCE())) {
      result.addSeparator();
      result.add(new EditDeviceGroupKnownIssues(this, m_context));
    }

    return result;
  }

  /**
   * Show the dialog that displays all the known issues for the device
   *
   */
  public void showKnownIssues() {
    new ViewDeviceGroupKnownIssues(this, m_context).runInBackground();
  }

  /**
   * Returns the name of the group device name
   * 
   * @return the name of the group device name
   */
  public String getName() {
    return m_groupName;
  }
  
  /**
   * Refreshes all views managed by this controller
   */
  public void refreshViews() {
    updateLockStatus();
    updateDeviceInformation();
    m_tabSupport.refreshViews();
  }
  
  /**
   * Triggers the loading of the device icon
   */
  public void startLoadingDeviceIcon() {
    m_referenceDevice.startLoadingDeviceIcon();
  }

  @Override
  public String toString() {
    return "[Device group: " + "reference: " + m_referenceDevice + "]";
  }

  /**
   * Recomputes the group flags and status icon from the visible devices. Each device lands in
   * exactly one bucket: acquired by us, waited for, lockable, waitable or offline. The branches
   * below are checked in order and the first match wins. The flags keep these values until the
   * next call, and buildContextMenu reads them.
   */
  private void updateLockStatus() {
    m_isOneLockedByUs = false;
    m_isOneLockable = false;
    m_isOneWaitable = false;
    m_isWaitedFor = false;
    // Starts true and is ANDed per device, so a single device that is not cleaned makes it false.
    // With no visible devices it stays true, but the status is OFFLINE regardless.
    m_isAllCleanedUp = true;

    DeviceStatusIcon.VisibleDeviceStatus newStatus;
    
    int lockedCount = 0;
    int waitedCount = 0;
    int waitableCount = 0;
    int lockableCount = 0;

    // A ghosted group has no visible devices and therefore always ends up OFFLINE.
    Collection<DeviceController> devices = getVisibleDevices();
    if (!devices.isEmpty()) {
      int offlineDevices = 0;
      for (DeviceController controller : devices) {
        DeviceModel device = controller.getModel();

        DeviceLockState lockState = device.getDeviceLockState();
        if (lockState.acquisitionState == DeviceLockState.AcquisitionState.ACQUIRED) {
          m_isOneLockedByUs = true;
          lockedCount++;
        } else if ((lockState.acquisitionState == DeviceLockState.AcquisitionState.WAITED_FOR) ||
                   (lockState.acquisitionState == DeviceLockState.AcquisitionState.BEING_WAITED_FOR)) {
          m_isWaitedFor = true;
          waitedCount++;
        } else {
          if (device.isLockable()) {
            m_isOneLockable = true;
            lockableCount++;
          } else if (device.isWaitable()) {
            m_isOneWaitable = true;
            waitableCount++;
          } else {
            offlineDevices++;
          }
        }

        m_isAllCleanedUp &= lockState.isCleaned;
      }
      
      // If we have one lockable, it's an online group
      if (m_isOneLockedByUs && (lockableCount == 0)) {
        newStatus = DeviceStatusIcon.VisibleDeviceStatus.LOCKED;
      } else if ((waitedCount == devices.size() - offlineDevices) && (offlineDevices != devices.size())) {
        newStatus = DeviceStatusIcon.VisibleDeviceStatus.WAITED_FOR;
      } else if ((m_isOneLockedByUs || m_isOneLockable)) {
        newStatus = DeviceStatusIcon.VisibleDeviceStatus.ONLINE;
      } else if (m_isAllCleanedUp) {
        newStatus = DeviceStatusIcon.VisibleDeviceStatus.IN_CLEANUP;
      } else if (m_isOneWaitable) {
        newStatus = DeviceStatusIcon.VisibleDeviceStatus.LOCKED_BY_OTHER;
      } else {
        newStatus = DeviceStatusIcon.VisibleDeviceStatus.OFFLINE;
      }
    } else {
      newStatus = DeviceStatusIcon.VisibleDeviceStatus.OFFLINE;
    }

    // Iterates all devices, not just the visible ones, so expanded panels of filtered devices
    // still show their own state.
    for (DeviceController controller : getDevices()) {
      DeviceModel device = controller.getModel();
      DeviceGroupExpandedDevicePanel expandedPanel = m_expandedDevicePanels.get(controller);
      if (expandedPanel != null) {
        DeviceLockState lockState = device.getDeviceLockState();
        expandedPanel.setVisibleStatus(DeviceStatusIcon.VisibleDeviceStatus.fromLockState(lockState));
      }
    }

    DeviceStatusIcon.VisibleDeviceStatus oldStatus = m_deviceGroupInfoPanel.getVisibleStatus();
    // Consumers are refreshed only on an actual change, so repeated lock events with the same
    // outcome cause no repaint.
    if (oldStatus != newStatus) {
      m_deviceGroupInfoPanel.setVisibleStatus(newStatus);
      m_deviceStatusConsumers.refreshConsumers();
    }
  }

  /**
   * If the group device has known issues
   *  
   * @return <code>true</code> if it has known issues and <code>false</code> otherwise
   */
  public boolean hasKnownIssues() {
    if (m_model != null) {
      DeviceGroupKnownIssue[] knownIssues = m_model.getDeviceGroupKnownIssues();
      // Only the first known-issue entry is consulted; later entries are ignored.
      return (knownIssues.length > 0) && (knownIssues[0].getIsIssuePresent());
    }
    
    return false;
  }

  /**
   * Returns the known issues for the device if there are any.
   * 
   * @return the known isssues or an empty string if there are not any.
   */
  public String getKnownIssues() {
    if (m_model != null) {
      DeviceGroupKnownIssue[] knownIssues = m_model.getDeviceGroupKnownIssues();
      DeviceGroupKnownIssue knownIssue = knownIssues.length > 0 ? knownIssues[0] : null;
      if ((knownIssue != null) && knownIssue.getIsIssuePresent()) {
        return knownIssue.getIssueDescription();
      }
    }
    
    return "";
  }

  /**
   * If the group device is ghosted.
   * 
   * @return <code>true</code> if the group device is ghosted and <code>false</code> otherwise.
   */
  public boolean isGhosted() {
    if (m_model != null) {
      DeviceGroupKnownIssue[] knownIssues = m_model.getDeviceGroupKnownIssues();
      DeviceGroupKnownIssue knownIssue = knownIssues.length > 0 ? knownIssues[0] : null;
      if (knownIssue != null) {
        // Ghosting counts only while the issue is also marked present.
        return knownIssue.getIsIssuePresent() && knownIssue.getIsGhosted();
      }
    }
    
    return false;
  }

  /**
   * Invoked when data model tells that known issues were added for this device
   * 
   * @param deviceGroup
   *          the device group that now has known issues
   */
  public void handleDeviceGroupAdded(DeviceGroup deviceGroup) {
    // Replaces any earlier model and subscribes to it, so later edits arrive through
    // handleDeviceGroupUpdated. The argument must not be null.
    m_model = deviceGroup;
    m_model.addListener(m_deviceGroupListener);
    updateDeviceInformation();
  }

  /**
   * Invoked when data model tell hat known issues were updated for this device
   */
  public void handleDeviceGroupUpdated() {
    updateDeviceInformation();
  }
  
  /**
   * Unlike updateLockStatus, this refreshes consumers on every call.
   */
  private void updateDeviceInformation() {
    m_deviceGroupInfoPanel.setHasKnownIssues(hasKnownIssues());
    m_deviceGroupInfoPanel.setIsGhosted(isGhosted());
    m_deviceStatusConsumers.refreshConsumers();
  }
  
  private DeviceGroupExpandedDevicePanel createExpandedDevicePanel(DeviceController device) {
    DeviceGroupExpandedDevicePanel result = new DeviceGroupExpandedDevicePanel(device.getName());
    // Seeds the status from the current lock state, because updateLockStatus only reaches panels
    // that already exist.
    result.setVisibleStatus(DeviceStatusIcon.VisibleDeviceStatus.fromLockState(device.getModel().getDeviceLockState()));
    return result;
  }

  /**
   * Registers for data events, then picks up a matching group that already exists. Registering
   * before scanning keeps a group added between the two steps from being missed. Called from
   * create.
   */
  void attachListeners() {
    m_context.getDataAccess().addListener(m_deviceGroupListener);
    
    for (DeviceGroup group : (DeviceGroup[]) m_context.getDataAccess().getTrackingObjects(DeviceGroup.class)) {
      if (m_deviceGroupListener.isInterestedInObject(group)) {
        handleDeviceGroupAdded(group);
      }
    }
  }
  
  void refreshTab(DeviceGroupTab child) {
    
  }

  private int countLockedDevices() {
    int count = 0;
    for (DeviceController device : getVisibleDevices()) {
      if (device.getModel().isLocked()) {
        count++;
      }
    }
    return count;
  }

  /**
   * Creates a new controller for an device group
   * 
   * @param referenceDevice
   *          the reference device for the device group
   * @param context
   *          the controller context to use
   * @return the controller for the device group
   * @throws IllegalArgumentException
   *          if device or context are <code>null</code>, or if the device descriptor is not loaded
   */
  public static DeviceGroupController create(
      DeviceController referenceDevice,
      DeviceAccessContext context) {
    if (referenceDevice == null) {
      throw new IllegalArgumentException("No reference device specified");
    }
    if (context == null) {
      throw new IllegalArgumentException("No context specified");
    }
    if (!referenceDevice.getModel().isDescriptorLoaded()) {
      throw new IllegalArgumentException("Descriptor of reference device is not loaded");
    }

    // The constructor derives the key and name from the reference device, so its descriptor must
    // be loaded before this point.
    DeviceGroupController controller = new DeviceGroupController(referenceDevice, context);
    // Listeners are attached before the reference device is added. That way the group model, if
    // already tracked, is in place when the first lock status is computed, and a ghosted group
    // starts with no visible devices.
    controller.attachListeners();

    controller.addGroupDevice(referenceDevice);
    
    context.fireControllerLoaded(controller);
    return controller;
  }

  /**
   * Listener for device group objects that updates this controller
   * when the matching group is added or changed
   */
  private class DeviceGroupObjectListener implements IDataAdded, IDataInterest {

    @Override
    public void eventObjectDataChange(DataObject dataOldObject, DataObject dataObject) { 
      if (isInterestedInObject(dataObject)) {
        handleDeviceGroupUpdated();
      }
    }

    @Override
    public void eventObjectAdded(DataObject dataObject) {
      if (isInterestedInObject(dataObject)) {
        handleDeviceGroupAdded((DeviceGroup) dataObject);
      }
    }
    
    @Override
    public void eventObjectDeleted(DataObject dataObject) {
      // Deletions are ignored
    }

    boolean isInterestedInObject(DataObject dataObject) {
      if (dataObject instanceof DeviceGroup) {
        DeviceGroup deviceGroup = (DeviceGroup) dataObject;
        String key = deviceGroup.getDeviceGroupKey();
        // Other object types, and groups with a different key, are ignored.
        return m_groupKey.equals(key);
      }
      return false;
    }

  }
}

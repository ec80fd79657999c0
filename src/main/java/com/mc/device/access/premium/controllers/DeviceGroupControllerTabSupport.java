/*
 * Keeps the tabs a DeviceGroupController shows, tracked as children by the ChildComponentSupport
 * base. openTab first looks in findTab for a tab already tied to the given TabManager and only
 * otherwise obtains one from retrieveChild, sets its active device and refreshes it through the
 * controller. Calls on the TabManager itself are handed to UIThreadUtils.runInUIThread, while the
 * child bookkeeping runs on the calling thread.
 */
package com.mc.device.access.premium.controllers;

import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.controllers.DeviceController;
import com.mc.device.access.premium.views.device.tab.DeviceGroupTab;
import com.mc.ui.framework.components.tabs.TabManager;
import com.mc.ui.framework.controllers.ChildComponentSupport;
import com.mc.ui.framework.utils.ComponentUtils;
import com.mc.ui.framework.utils.UIThreadUtils;

class DeviceGroupControllerTabSupport extends ChildComponentSupport<DeviceGroupTab>{
  
  private final DeviceGroupController m_controller;
  private final DeviceAccessContext m_context;

  DeviceGroupControllerTabSupport(
      DeviceGroupController controller,
      DeviceAccessContext context) {
    m_controller = controller;
    m_context = context;
  }

  /**
   * Frees and cleans up only the tracked tabs whose manager is this one, leaving tabs held by
   * other managers alone.
   */
  void freeChildren(TabManager tabManager) {
    for (DeviceGroupTab tab : listAll()) {
      if (tab.getTabManager() == tabManager) {
        freeChild(tab);
        ComponentUtils.cleanup(tab);
      }
    }
  }

  void closeTab(final TabManager tabManager) {
    final DeviceGroupTab tabToClose = findTab(tabManager);
    if (tabToClose != null) {
      UIThreadUtils.runInUIThread(new Runnable() {
        @Override
        public void run() {
          tabManager.closeTab(tabToClose);
        }
      });
      // freeChild runs at once on the calling thread, so the tab may stop being tracked before the
      // close has run on the UI thread.
      freeChild(tabToClose);
    }
  }

  void openTab(
      final TabManager tabManager,
      DeviceController activeDevice) {
    if (tabManager == null) {
      throw new IllegalArgumentException("No tab manager specified");
    }

    DeviceGroupTab newTab;
    // The lock stops two calls for the same manager from both missing in findTab and each creating
    // a tab.
    synchronized (this) {
      // Make sure we don't already have a tab, if not, create a new one
      newTab = findTab(tabManager);
      if (newTab == null) {
        newTab = retrieveChild();
        newTab.setActiveDevice(activeDevice);
        refreshChild(newTab);
      }
    }

    final DeviceGroupTab tabToOpen = newTab;
    UIThreadUtils.runInUIThread(new Runnable() {
      @Override
      public void run() {
        tabManager.openTab(tabToOpen);
      }
    });
  }

  @Override
  public void unloadChild(final DeviceGroupTab child) {
    final TabManager tabManager = child.getTabManager();
    // A tab without a manager has nothing to close, so only the base unload runs.
    if (tabManager != null) {
      UIThreadUtils.runInUIThread(new Runnable() {
        @Override
        public void run() {
          tabManager.closeTab(child);
        }
      });
    }
    super.unloadChild(child);
  }

  @Override
  protected DeviceGroupTab createNewChild() {
    return new DeviceGroupTab(m_controller, m_context);
  }

  @Override
  protected void refreshChild(DeviceGroupTab child) {
    m_controller.refreshTab(child);
  }

  protected DeviceGroupTab findTab(TabManager tabManager) {
    // Managers are compared by reference, and the first matching tab is returned.
    for (DeviceGroupTab tab : listAll()) {
      if (tab.getTabManager() == tabManager) {
        return tab;
      }
    }
    return null;
  }
  
}

// Stand-in for the host studio's DeviceAccessEditor: the base device access editor and its tab manager.
package com.mc.device.access.views;

import com.mc.studio.views.sidebar.panels.PanelEditor;
import com.mc.studio.views.sidebar.panels.PanelParent;
import com.mc.studio.views.sidebar.panels.PanelSelect;
import com.mc.ui.framework.components.tabs.TabManager;

public abstract class DeviceAccessEditor extends PanelEditor {

    private static final long serialVersionUID = 1L;

    protected final TabManager m_tabManager = new TabManager();

    public DeviceAccessEditor(PanelParent parentPanel, PanelSelect parentSelection, String editorID) {
        setName(editorID);
    }
}

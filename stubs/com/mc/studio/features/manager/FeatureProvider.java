// Stand-in for the host studio's FeatureProvider: what the studio calls on a feature plug-in.
package com.mc.studio.features.manager;

import com.mc.studio.MainFrame;
import com.mc.studio.views.sidebar.panels.PanelEditor;
import com.mc.studio.views.sidebar.panels.PanelParent;
import com.mc.studio.views.sidebar.panels.PanelSelect;

public interface FeatureProvider {
    void initialize(MainFrame mainFrame) throws FeatureException;

    void uninitialize();

    PanelEditor createEditor(PanelParent parentPanel, PanelSelect parentSelection) throws FeatureException;
}

// Stand-in for the host studio's FeatureManager: answers panel requests for the host's other features.
package com.mc.studio.features.manager;

import com.mc.studio.DAStudioContext;

import java.awt.Color;

import javax.swing.JPanel;

public class FeatureManager {

    /**
     * The projects panel stands in for the host's projects feature; no other panel is provided.
     */
    public JPanel createPanel(PanelProviderType type, DAStudioContext context) {
        if (type != PanelProviderType.DEVICES_BY_PROJECT_PANEL) {
            return null;
        }
        JPanel result = new JPanel();
        result.setBackground(Color.white);
        return result;
    }
}

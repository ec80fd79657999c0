// Stand-in for the host studio's MainFrame: the studio window.
package com.mc.studio;

import com.mc.studio.features.manager.FeatureManager;

import javax.swing.JFrame;

public class MainFrame extends JFrame {

    private static final long serialVersionUID = 1L;

    private final FeatureManager m_featureManager = new FeatureManager();

    public MainFrame() {
        super("Studio");
    }

    public FeatureManager getFeatureManager() {
        return m_featureManager;
    }
}

// Stand-in for the host studio's ToolbarPanel: a panel that holds a toolbar row.
package com.mc.ui.framework.components.panels;

import java.awt.LayoutManager;

import javax.swing.JPanel;

public class ToolbarPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    public ToolbarPanel(LayoutManager layout) {
        super(layout);
    }
}

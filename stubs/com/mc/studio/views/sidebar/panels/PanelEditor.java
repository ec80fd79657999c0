// Stand-in for the host studio's PanelEditor: an editor the studio shows, with its menu actions.
package com.mc.studio.views.sidebar.panels;

import javax.swing.Action;
import javax.swing.JPanel;

public abstract class PanelEditor extends JPanel {

    private static final long serialVersionUID = 1L;

    public abstract String getMenuText();

    public abstract Action[] getChildActions();
}

// Stand-in for the host studio's ReadOnlyHTMLLabel: shows HTML text that cannot be edited.
package com.mc.ui.framework.components.labels;

import javax.swing.JEditorPane;

public class ReadOnlyHTMLLabel extends JEditorPane {

    private static final long serialVersionUID = 1L;

    public ReadOnlyHTMLLabel() {
        super("text/html", "");
        setEditable(false);
        setOpaque(false);
    }
}

// Stand-in for the host studio's LinkLabel: a label that looks like a link.
package com.mc.ui.framework.components.labels;

import java.awt.Color;

import javax.swing.JLabel;

public class LinkLabel extends JLabel {

    private static final long serialVersionUID = 1L;

    public LinkLabel(String text) {
        super("<html><u>" + text + "</u></html>");
        setForeground(Color.blue);
    }
}

// Stand-in for the host studio's TinyBusyLabel: a small label that says the list is busy.
package com.mc.ui.framework.components.labels;

import com.mc.common.util.ComponentSupportsCleanup;

import javax.swing.JLabel;

public class TinyBusyLabel extends JLabel implements ComponentSupportsCleanup {

    private static final long serialVersionUID = 1L;

    public TinyBusyLabel() {
        setVisible(false);
    }

    public void setBusy(boolean isBusy) {
        setText(isBusy ? "..." : "");
    }

    public void cleanup() {
        setBusy(false);
    }
}

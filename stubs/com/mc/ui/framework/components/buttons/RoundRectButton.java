// Stand-in for the host studio's RoundRectButton: a plain button.
package com.mc.ui.framework.components.buttons;

import javax.swing.JButton;

public class RoundRectButton extends JButton {

    private static final long serialVersionUID = 1L;
}

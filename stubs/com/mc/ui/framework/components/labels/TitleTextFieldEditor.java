// Stand-in for the host studio's TitleTextFieldEditor: a text field used as a title.
package com.mc.ui.framework.components.labels;

import javax.swing.JTextField;

public class TitleTextFieldEditor extends JTextField {

    private static final long serialVersionUID = 1L;
}

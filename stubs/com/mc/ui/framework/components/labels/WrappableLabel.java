// Stand-in for the host studio's WrappableLabel: a label whose text wraps onto more lines.
package com.mc.ui.framework.components.labels;

import javax.swing.JLabel;

public class WrappableLabel extends JLabel {

    private static final long serialVersionUID = 1L;

    @Override
    public void setText(String text) {
        super.setText(text == null ? null : "<html>" + text + "</html>");
    }

    public int getLineHeight(int lines) {
        return getFontMetrics(getFont()).getHeight() * lines;
    }
}

// Stand-in for the host studio's ComponentUtils: common component styling and clean-up.
package com.mc.ui.framework.utils;

import com.mc.common.util.ComponentSupportsCleanup;
import com.mc.common.util.ComponentSupportsReadOnly;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

public class ComponentUtils {

    public static void makeWhite(JComponent component) {
        component.setBackground(Color.white);
    }

    public static void makeBold(JComponent component) {
        component.setFont(component.getFont().deriveFont(Font.BOLD));
    }

    public static void makeBig(JComponent component) {
        component.setFont(component.getFont().deriveFont(component.getFont().getSize2D() + 4));
    }

    public static void removeBorder(JComponent component) {
        component.setBorder(null);
    }

    /** Cleans up the component and everything in it. */
    public static void cleanup(Component component) {
        if (component instanceof ComponentSupportsCleanup) {
            ((ComponentSupportsCleanup) component).cleanup();
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                cleanup(child);
            }
        }
    }

    /** Makes text read-only and buttons disabled in the component and everything in it. */
    public static void setReadOnly(Component component, boolean readOnly) {
        if (component instanceof ComponentSupportsReadOnly) {
            ((ComponentSupportsReadOnly) component).setReadOnly(readOnly);
            return;
        }
        if (component instanceof JTextComponent) {
            ((JTextComponent) component).setEditable(!readOnly);
        } else if (component instanceof AbstractButton) {
            component.setEnabled(!readOnly);
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                setReadOnly(child, readOnly);
            }
        }
    }
}

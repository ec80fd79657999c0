// Stand-in for the host studio's ContextMenuUtils: turns a menu into a popup menu.
package com.mc.ui.framework.utils;

import java.awt.Component;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

public class ContextMenuUtils {

    /** Moves the menu's items, separators included, into a new popup menu. */
    public static JPopupMenu toPopupMenu(JMenu menu) {
        JPopupMenu result = new JPopupMenu(menu.getText());
        for (Component item : menu.getMenuComponents()) {
            if (item instanceof JPopupMenu.Separator) {
                result.addSeparator();
            } else {
                result.add(item);
            }
        }
        return result;
    }
}

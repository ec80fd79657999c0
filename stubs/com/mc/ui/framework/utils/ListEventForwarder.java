// Stand-in for the host studio's ListEventForwarder: passes a list's mouse events on to the row's renderer component.
package com.mc.ui.framework.utils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JList;

public class ListEventForwarder extends MouseAdapter {

    private final JList m_list;

    public ListEventForwarder(JList list) {
        m_list = list;
    }

    public void initialize() {
        m_list.addMouseListener(this);
        m_list.addMouseMotionListener(this);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        forward(e);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        forward(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        forward(e);
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        forward(e);
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        forward(e);
    }

    private void forward(MouseEvent e) {
        int row = m_list.locationToIndex(e.getPoint());
        Rectangle cell = row >= 0 ? m_list.getCellBounds(row, row) : null;
        if (cell == null || !cell.contains(e.getPoint())) {
            return;
        }
        Component renderer = m_list.getCellRenderer().getListCellRendererComponent(
                m_list, m_list.getModel().getElementAt(row), row, m_list.isSelectedIndex(row), false);
        renderer.setBounds(0, 0, cell.width, cell.height);
        layout(renderer);

        MouseEvent cellEvent = new MouseEvent(m_list, e.getID(), e.getWhen(), e.getModifiersEx(),
                e.getX() - cell.x, e.getY() - cell.y, e.getClickCount(), e.isPopupTrigger(), e.getButton());
        if (renderer instanceof MouseListener) {
            MouseListener listener = (MouseListener) renderer;
            switch (e.getID()) {
            case MouseEvent.MOUSE_CLICKED:
                listener.mouseClicked(cellEvent);
                break;
            case MouseEvent.MOUSE_PRESSED:
                listener.mousePressed(cellEvent);
                break;
            case MouseEvent.MOUSE_RELEASED:
                listener.mouseReleased(cellEvent);
                break;
            default:
                break;
            }
        }
        if (renderer instanceof MouseMotionListener) {
            MouseMotionListener listener = (MouseMotionListener) renderer;
            if (e.getID() == MouseEvent.MOUSE_MOVED) {
                listener.mouseMoved(cellEvent);
            } else if (e.getID() == MouseEvent.MOUSE_DRAGGED) {
                listener.mouseDragged(cellEvent);
            }
        }
    }

    private static void layout(Component component) {
        if (component instanceof Container) {
            Container container = (Container) component;
            container.doLayout();
            for (Component child : container.getComponents()) {
                layout(child);
            }
        }
    }
}

// Stand-in for the host studio's BusyPanel: a panel that covers its content with a busy or error message.
package com.mc.ui.framework.components.panels;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.JPanel;

public class BusyPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private volatile String m_busyLabel = "";
    private volatile boolean m_isBusy = false;
    private volatile String m_errorMessage;
    private volatile Action m_errorAction;

    public BusyPanel() {
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (m_errorMessage != null && m_errorAction != null) {
                    m_errorAction.actionPerformed(new ActionEvent(BusyPanel.this, 0, "error"));
                }
            }
        });
    }

    public void setBusyLabel(String label) {
        m_busyLabel = label;
    }

    public void setBusy(boolean isBusy) {
        m_isBusy = isBusy;
        repaint();
    }

    public void setErrorAction(Action action) {
        m_errorAction = action;
    }

    public void setErrorMessage(String message) {
        m_isBusy = false;
        m_errorMessage = message;
        repaint();
    }

    public void cleanup() {
        m_isBusy = false;
    }

    @Override
    protected void paintChildren(Graphics g) {
        super.paintChildren(g);
        String message = m_errorMessage != null ? m_errorMessage : (m_isBusy ? m_busyLabel : null);
        if (message != null) {
            g.setColor(new Color(255, 255, 255, 220));
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(m_errorMessage != null ? Color.red : Color.gray);
            g.drawString(message, 10, getHeight() / 2);
        }
    }
}

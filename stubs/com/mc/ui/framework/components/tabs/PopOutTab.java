// Stand-in for the host studio's PopOutTab: a tab whose content can move into its own dialog and back.
package com.mc.ui.framework.components.tabs;

import com.mc.studio.MainFrame;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Icon;
import javax.swing.JDialog;

public class PopOutTab extends Tab {

    private static final long serialVersionUID = 1L;

    protected final JDialog m_dialog;
    protected boolean m_isPoppedOut = false;

    public PopOutTab(MainFrame mainFrame, Icon icon, String title, String tooltip, boolean isClosable) {
        super(title, icon, tooltip);
        m_dialog = new JDialog(mainFrame, title);
        m_dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        m_dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                popIn();
            }
        });
    }

    public void setIconImage(Image image) {
        m_dialog.setIconImage(image);
    }

    protected void popOut() {
        remove(m_contentPanel);
        m_dialog.getContentPane().add(m_contentPanel, BorderLayout.CENTER);
        m_dialog.pack();
        m_dialog.setVisible(true);
        m_isPoppedOut = true;
        revalidate();
        repaint();
        handlePopedOutStateChanged(true);
    }

    protected void popIn() {
        m_dialog.setVisible(false);
        m_dialog.getContentPane().remove(m_contentPanel);
        add(m_contentPanel, BorderLayout.CENTER);
        m_isPoppedOut = false;
        revalidate();
        repaint();
        handlePopedOutStateChanged(false);
    }

    protected void handlePopedOutStateChanged(boolean isPoppedOut) {
    }

    @Override
    protected void handleTabClosed(TabManager tabManager) {
        if (m_isPoppedOut) {
            popIn();
        }
        super.handleTabClosed(tabManager);
    }
}

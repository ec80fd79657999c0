// Stand-in for the host studio's Tab: a tab's component and content panel, shown by a tab manager.
package com.mc.ui.framework.components.tabs;

import java.awt.BorderLayout;

import javax.swing.Icon;
import javax.swing.JPanel;

public class Tab extends JPanel {

    private static final long serialVersionUID = 1L;

    protected final JPanel m_contentPanel = new JPanel();
    private final String m_title;
    private final String m_tooltip;
    private Icon m_icon;
    private TabManager m_tabManager;
    private boolean m_isContentInitialized = false;

    public Tab(String title, Icon icon, String tooltip) {
        super(new BorderLayout());
        m_title = title;
        m_icon = icon;
        m_tooltip = tooltip;
        add(m_contentPanel, BorderLayout.CENTER);
    }

    public String getTitle() {
        return m_title;
    }

    public String getTooltip() {
        return m_tooltip;
    }

    public Icon getIcon() {
        return m_icon;
    }

    public void setIcon(Icon icon) {
        m_icon = icon;
    }

    public TabManager getTabManager() {
        return m_tabManager;
    }

    void setTabManager(TabManager tabManager) {
        m_tabManager = tabManager;
        if (!m_isContentInitialized) {
            m_isContentInitialized = true;
            initTabContent();
        }
    }

    protected void initTabContent() {
    }

    protected boolean canCloseTab() {
        return true;
    }

    protected void handleTabClosed(TabManager tabManager) {
        m_tabManager = null;
    }
}

// Stand-in for the host studio's TabManager: a left component beside open tabs or the default component.
package com.mc.ui.framework.components.tabs;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

public class TabManager {

    private static final String CARD_DEFAULT = "default";
    private static final String CARD_TABS = "tabs";

    private final JPanel m_tabbedPanel = new JPanel(new BorderLayout());
    private final JPanel m_cardPanel = new JPanel(new CardLayout());
    private final JTabbedPane m_tabbedPane = new JTabbedPane();
    private final JSplitPane m_splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    private final List<Tab> m_openTabs = new ArrayList<Tab>();

    public TabManager() {
        m_cardPanel.add(m_tabbedPane, CARD_TABS);
        m_splitPane.setRightComponent(m_cardPanel);
        m_tabbedPanel.add(m_splitPane, BorderLayout.CENTER);
    }

    public JPanel getTabbedPanel() {
        return m_tabbedPanel;
    }

    public void setLeftComponent(Component component) {
        m_splitPane.setLeftComponent(component);
    }

    public void setDefaultComponent(Component component) {
        m_cardPanel.add(component, CARD_DEFAULT);
        showDefaultComponent();
    }

    public void showDefaultComponent() {
        ((CardLayout) m_cardPanel.getLayout()).show(m_cardPanel, CARD_DEFAULT);
    }

    public synchronized Collection<Tab> getOpenTabs() {
        return new ArrayList<Tab>(m_openTabs);
    }

    /** Opens the tab, unless it is open, and focuses it. */
    public void openTab(Tab tab) {
        synchronized (this) {
            if (!m_openTabs.contains(tab)) {
                m_openTabs.add(tab);
                tab.setTabManager(this);
                m_tabbedPane.addTab(tab.getTitle(), tab.getIcon(), tab, tab.getTooltip());
            }
        }
        focusTab(tab);
    }

    public void focusTab(Tab tab) {
        m_tabbedPane.setSelectedComponent(tab);
        ((CardLayout) m_cardPanel.getLayout()).show(m_cardPanel, CARD_TABS);
    }

    /** Closes the tab when it is open and allows it. */
    public void closeTab(Tab tab) {
        synchronized (this) {
            if (!m_openTabs.contains(tab) || !tab.canCloseTab()) {
                return;
            }
            m_openTabs.remove(tab);
            m_tabbedPane.remove(tab);
        }
        tab.handleTabClosed(this);
        if (getOpenTabs().isEmpty()) {
            showDefaultComponent();
        }
    }
}

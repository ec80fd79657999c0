// Stand-in for the host studio's TitledEditor: a panel with a title row above its content.
package com.mc.ui.framework.components.panels;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class TitledEditor extends JPanel {

    private static final long serialVersionUID = 1L;

    protected final JLabel m_titleLabel = new JLabel();
    protected final JPanel m_titlePanel = new JPanel(new BorderLayout());
    protected final JPanel m_contentPanel = new JPanel();

    public TitledEditor() {
        super(new BorderLayout());
        m_titlePanel.add(m_titleLabel, BorderLayout.CENTER);
        add(m_titlePanel, BorderLayout.NORTH);
        add(m_contentPanel, BorderLayout.CENTER);
    }
}

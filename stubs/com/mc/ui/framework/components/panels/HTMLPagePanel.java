// Stand-in for the host studio's HTMLPagePanel: shows a server page, or its address when no server answers.
package com.mc.ui.framework.components.panels;

import com.mc.studio.DAStudioContext;
import com.mc.studio.utils.DAUrlBuilder;

import java.awt.BorderLayout;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class HTMLPagePanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private final JEditorPane m_page = new JEditorPane();
    private DAUrlBuilder m_urlBuilder;

    private HTMLPagePanel() {
        super(new BorderLayout());
        m_page.setEditable(false);
        add(new JScrollPane(m_page), BorderLayout.CENTER);
    }

    public static HTMLPagePanel getHTMLPagePanel(DAStudioContext context) {
        return new HTMLPagePanel();
    }

    public void setCustomURLBuilder(DAUrlBuilder urlBuilder) {
        m_urlBuilder = urlBuilder;
    }

    /**
     * Loads the first address that answers.
     */
    public void loadPage(String... urls) {
        for (String url : urls) {
            try {
                m_page.setPage(url);
                return;
            } catch (IOException e) {
                // the next address is tried
            }
        }
        m_page.setContentType("text/html");
        m_page.setText("<html><body><h2>Getting Started</h2><p>No server answered at " + String.join(" or ", urls)
                + ".</p></body></html>");
    }
}

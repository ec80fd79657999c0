// Stand-in for the host studio's MessageSelectorPage: a selector page that shows a message.
package com.mc.device.access.views.device_selector;

import com.mc.device.access.DeviceAccessContext;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class MessageSelectorPage extends JPanel {

    private static final long serialVersionUID = 1L;

    private final String m_pageID;
    private final JLabel m_messageLabel = new JLabel();

    public MessageSelectorPage(String pageID, DeviceAccessContext context) {
        super(new BorderLayout());
        m_pageID = pageID;
        setBackground(Color.white);
        add(m_messageLabel, BorderLayout.NORTH);
    }

    public String getPageID() {
        return m_pageID;
    }

    public void setMessage(String message) {
        m_messageLabel.setText(message);
    }
}

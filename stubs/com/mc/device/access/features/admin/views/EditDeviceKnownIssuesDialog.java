// Stand-in for the host studio's EditDeviceKnownIssuesDialog: the administrators' form for known issues.
package com.mc.device.access.features.admin.views;

import com.mc.studio.DAStudioContext;
import com.mc.ui.framework.components.dialogs.EditInstanceDialog;

import java.awt.BorderLayout;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class EditDeviceKnownIssuesDialog extends EditInstanceDialog {

    private static final long serialVersionUID = 1L;

    public static class KnownIssuesSpec {

        private final boolean m_hasIssues;
        private final boolean m_isGhosted;
        private final String m_issueDescription;

        public KnownIssuesSpec(boolean hasIssues, boolean isGhosted, String issueDescription) {
            m_hasIssues = hasIssues;
            m_isGhosted = isGhosted;
            m_issueDescription = issueDescription;
        }

        public boolean hasIssues() {
            return m_hasIssues;
        }

        public boolean isGhosted() {
            return m_isGhosted;
        }

        public String getIssueDescription() {
            return m_issueDescription;
        }
    }

    private final JCheckBox m_hasIssuesBox = new JCheckBox("Known issues present");
    private final JCheckBox m_isGhostedBox = new JCheckBox("Ghosted (hide the devices)");
    private final JTextArea m_descriptionArea = new JTextArea(6, 40);
    private final JLabel m_lastUpdatedLabel = new JLabel(" ");

    public EditDeviceKnownIssuesDialog(String name, DAStudioContext context) {
        super("Edit Known Issues");
        setCaption(name + "'s known issues");
        JPanel boxes = new JPanel(new BorderLayout());
        boxes.add(m_hasIssuesBox, BorderLayout.NORTH);
        boxes.add(m_isGhostedBox, BorderLayout.SOUTH);
        m_contentPanel.setLayout(new BorderLayout(5, 5));
        m_contentPanel.add(boxes, BorderLayout.NORTH);
        m_contentPanel.add(new JScrollPane(m_descriptionArea), BorderLayout.CENTER);
        m_contentPanel.add(m_lastUpdatedLabel, BorderLayout.SOUTH);
    }

    public void setLastUpdatedMessage(String user, Date lastModifiedAt) {
        m_lastUpdatedLabel.setText("Last updated by " + user + (lastModifiedAt != null ? " on " + lastModifiedAt : ""));
    }

    public void setKnownIssuesSpec(KnownIssuesSpec spec) {
        m_hasIssuesBox.setSelected(spec.hasIssues());
        m_isGhostedBox.setSelected(spec.isGhosted());
        m_descriptionArea.setText(spec.getIssueDescription());
    }

    public KnownIssuesSpec getSelectedKnownIssues() {
        return new KnownIssuesSpec(m_hasIssuesBox.isSelected(), m_isGhostedBox.isSelected(), m_descriptionArea.getText());
    }
}

// Stand-in for the host studio's ReportIssueEmailDialog: the form for reporting an issue by email.
package com.mc.studio.views.dialogs;

import com.mc.ui.framework.components.dialogs.EditInstanceDialog;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ReportIssueEmailDialog extends EditInstanceDialog {

    private static final long serialVersionUID = 1L;

    public ReportIssueEmailDialog() {
        super("Report an Issue");
        setCaption("Describe the issue for the support team");
        m_contentPanel.setLayout(new BorderLayout());
        m_contentPanel.add(new JScrollPane(new JTextArea(8, 40)), BorderLayout.CENTER);
    }
}

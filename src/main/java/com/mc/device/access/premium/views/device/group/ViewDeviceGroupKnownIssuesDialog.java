/*
 * Builds a read-only dialog that shows a device group's known-issues text, or a fixed no-issues
 * message when the group reports none. All the work happens in the constructor: the OK button is
 * hidden, the cancel button becomes a close button, and a bold title sits above an HTML label that
 * holds the details.
 */
package com.mc.device.access.premium.views.device.group;

import com.mc.common.resource.Messages;
import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.premium.controllers.DeviceGroupController;
import com.mc.device.access.premium.views.PremiumDeviceAccessUIDefines;
import com.mc.ui.framework.components.dialogs.EditInstanceDialog;
import com.mc.ui.framework.components.labels.ReadOnlyHTMLLabel;
import com.mc.ui.framework.utils.ComponentUtils;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

import org.eclipse.osgi.util.NLS;

public class ViewDeviceGroupKnownIssuesDialog extends EditInstanceDialog {

    private static final long serialVersionUID = 1L;

    public ViewDeviceGroupKnownIssuesDialog(final DeviceGroupController group,
            final DeviceAccessContext context) {
        super("Known issues");

        setCaption(NLS.bind("{0}'s known issues", group.getName()));
        setOkVisible(false);

        m_cancelButton.setText(Messages.MSG_COMPONENT_CLOSE);

        JPanel knownIssuesPanel = new JPanel();
        ComponentUtils.makeWhite(knownIssuesPanel);

        // Both texts depend on hasKnownIssues, so the title and the body always agree: either the
        // group's own issue text under a generic title, or the two no-issues messages.
        final String knownIssuesLabelText = group.hasKnownIssues() ? "Known issues"
                : PremiumDeviceAccessUIDefines.MSG_COMPONENT_NO_KNOWN_ISSUES;
        final String knownIssuesDetailsText = group.hasKnownIssues() ? group.getKnownIssues()
                : PremiumDeviceAccessUIDefines.MSG_COMPONENT_NO_KNOWN_ISSUES_DETAILS;
        final JLabel knownIssuesTitle = new JLabel(knownIssuesLabelText);
        ComponentUtils.makeBold(knownIssuesTitle);
        final ReadOnlyHTMLLabel knownIssuesLabel = new ReadOnlyHTMLLabel();
        knownIssuesLabel.setText(knownIssuesDetailsText);

        knownIssuesPanel.setLayout(new MigLayout("fill", "0[]0", "0[]5[]push"));
        ComponentUtils.makeWhite(knownIssuesPanel);
        knownIssuesPanel.add(knownIssuesTitle, "wrap");
        // The details label is indented 18 pixels under the title and kept at least 150 pixels
        // tall, while the push in the row constraints keeps both rows at the top.
        knownIssuesPanel.add(knownIssuesLabel, "gap 18, hmin 150, grow");

        m_contentPanel.setLayout(new MigLayout("fill", "9[]9", "9[]18[]9"));
        m_contentPanel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
        ComponentUtils.makeWhite(m_contentPanel);
        m_contentPanel.add(knownIssuesPanel, "hidemode 2, grow, wrap");
    }

}

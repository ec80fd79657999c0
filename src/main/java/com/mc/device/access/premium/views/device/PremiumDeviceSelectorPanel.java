/*
 * Lets the user browse devices in a card-switched area: a packages page always, and a projects
 * page only when the feature manager supplies one. Two radio buttons in a top row swap the visible
 * card. When there is no projects panel the row is left out and the outer layout uses different
 * margins, so the packages page shows alone.
 */
package com.mc.device.access.premium.views.device;

import com.mc.common.resource.Messages;
import com.mc.device.access.DeviceAccessContext;
import com.mc.device.access.premium.views.device.list.PremiumDevicesByPackagePanel;
import com.mc.studio.DAStudioContext;
import com.mc.studio.features.manager.FeatureManager;
import com.mc.studio.features.manager.PanelProviderType;
import com.mc.ui.framework.utils.ComponentUtils;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import net.miginfocom.swing.MigLayout;

/**
 * A panel to select devices, shown either by package or by project.
 */
public class PremiumDeviceSelectorPanel extends JPanel {

	/** For serialization */
	private static final long serialVersionUID = 1L;
	private static final String PAGE_DEVICES_BY_GROUP = "PAGE_DEVICES_BY_GROUP";
	private static final String PAGE_DEVICES_BY_PROJECT = "PAGE_DEVICES_BY_PROJECT";
	
	private final PremiumDevicesByPackagePanel m_devicesByPackagePanel;
	private final JPanel m_devicesByProjectPanel;
	private final JPanel m_contentPanel;
	
	public PremiumDeviceSelectorPanel(String propertyPrefix, DeviceAccessContext context) {
		super();
		
		// Checked first, because both child panels are built from the context.
		if (context == null) {
			throw new IllegalArgumentException("No context specified");
		}

		m_devicesByPackagePanel = new PremiumDevicesByPackagePanel(propertyPrefix, context);
		// initialize is called straight after construction, before the panel joins the card area.
		m_devicesByPackagePanel.initialize();

		// May be null; each later use checks for null before adding it.
		m_devicesByProjectPanel = createDevicesByProjectPanel(context);

		m_contentPanel = new JPanel(new CardLayout());
		m_contentPanel.add(m_devicesByPackagePanel, PAGE_DEVICES_BY_GROUP);
		if(m_devicesByProjectPanel != null) {
			m_contentPanel.add(m_devicesByProjectPanel, PAGE_DEVICES_BY_PROJECT);
		}


		final JRadioButton groupButton = new JRadioButton("Packages");
		groupButton.setBackground(Color.white);
		// Starts selected to match the packages card shown at the end of the constructor.
		groupButton.setSelected(true);
		groupButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				showPage(PAGE_DEVICES_BY_GROUP);
			}
		});

		final JRadioButton projectsButton = new JRadioButton(Messages.MSG_COMPONENT_PROJECTS);
		projectsButton.setBackground(Color.white);
		projectsButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				showPage(PAGE_DEVICES_BY_PROJECT);
			}
		});

		final ButtonGroup group = new ButtonGroup();
		group.add(groupButton);
		group.add(projectsButton);

		JLabel showLabel = new JLabel("Group devices by:");

		// No gap before the label, then 5 and 7 pixel gaps between the three cells; push sends
		// leftover width to the right so the controls stay left-aligned.
		final JPanel topPanel = new JPanel(new MigLayout("fillx",
														 "0[left]5[left]7[left]push",
														 "0[]0"));
		ComponentUtils.makeWhite(topPanel);
		topPanel.add(showLabel, "");
		topPanel.add(groupButton, "");

		topPanel.add(projectsButton, "");

		ComponentUtils.makeWhite(this);
		if(m_devicesByProjectPanel != null) {
			// With a projects page, the top row sits above the content with 9-pixel outer margins
			// and 5 pixels between rows; without one, the content alone gets 11-pixel top and
			// bottom margins.
			setLayout(new MigLayout(
					"fill",
					"5[center]5",
					"9[]5[]9"));

			add(topPanel,"wrap");
		} else {
			setLayout(new MigLayout("fill",
					"5[]5",
					"11[]11"));
		}

		add(m_contentPanel, "grow");

		showPage(PAGE_DEVICES_BY_GROUP);
	}

	private JPanel createDevicesByProjectPanel(DAStudioContext context) {
		FeatureManager featureManager = context.getMainFrame().getFeatureManager();
		return featureManager.createPanel(PanelProviderType.DEVICES_BY_PROJECT_PANEL, context);
	}

	private void showPage(String pageName) {
		// The cast holds because m_contentPanel is built with a CardLayout and this class never
		// replaces it.
		CardLayout cardLayout = (CardLayout)m_contentPanel.getLayout();
		cardLayout.show(m_contentPanel, pageName);
	}

}

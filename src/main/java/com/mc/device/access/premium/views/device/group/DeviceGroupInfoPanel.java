/*
 * Renders one device group as a list item: a device icon on the left, a wrapped name in the middle
 * with a second line for the device count and a hidden known-issues link, and a status icon on the
 * right. Callers push state in through setters, and setState switches between a plain white look
 * and a light gray bordered look when selection changes. As a mouse listener it reacts only when
 * known issues are flagged: a single click inside the link asks the controller to show them, and
 * motion over the link switches to a hand cursor. Enabled-state changes are ignored.
 */
package com.mc.device.access.premium.views.device.group;

import com.mc.common.util.ComponentSupportsEnabledState;
import com.mc.device.access.premium.controllers.DeviceGroupController;
import com.mc.device.access.premium.views.PremiumDeviceAccessUIDefines;
import com.mc.device.access.views.device.DeviceIcon;
import com.mc.device.access.views.device.DeviceStatusIcon;
import com.mc.ui.framework.components.labels.LinkLabel;
import com.mc.ui.framework.components.labels.WrappableLabel;
import com.mc.ui.framework.utils.ComponentUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import org.eclipse.osgi.util.NLS;

/**
 * The device group info panel, which presents a device group with its icon, name, device count,
 * known issues link and status.
 */
public class DeviceGroupInfoPanel extends JPanel implements MouseListener, MouseMotionListener, ComponentSupportsEnabledState {

	
	
	/** For serialization */
	private static final long serialVersionUID = 1L;
	/**
	 * Returned by getMinimumSize and equal to the central panel's preferred size.
	 */
	private static final Dimension s_minimumSize = new Dimension(140, 64);
	private static final Border s_regularListItemBorder = BorderFactory.createEmptyBorder(6, 3, 6, 3);
	/**
	 * The one-pixel line plus 5 and 2 pixel padding add up to the regular 6 and 3 padding, so
	 * content does not shift when selection swaps the border.
	 */
	private static final Border s_focusedListItemBorder = BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.lightGray), BorderFactory.createEmptyBorder(5, 2, 5, 2));
	private final DeviceGroupController m_controller;
	protected final JPanel m_centralPanel;
	protected final WrappableLabel m_nameLabel;
	protected final JLabel m_secondLineLabel;
	protected final LinkLabel m_knownIssuesLabel;
	protected final JLabel m_deviceIconLabel;
	protected final JLabel m_stateIconLabel;
	protected final DeviceStatusIcon m_stateIcon;
	protected boolean m_isSelected = false;
	protected boolean m_isExpanded = false;
	/**
	 * -1 matches no non-negative count, so the first setVisibleDeviceCount call updates the text,
	 * even for 0.
	 */
	protected int m_visibleDevicesCount = -1;
	/**
	 * Gates both mouse handlers and changes together with the link's visibility in
	 * setHasKnownIssues.
	 */
	private boolean m_hasKnownIssues = false;

	public DeviceGroupInfoPanel(DeviceGroupController controller) {
		m_controller = controller;

		m_nameLabel = new WrappableLabel();
		
		m_nameLabel.setFont(m_nameLabel.getFont().deriveFont(13.0f));

		// 130 pixels wide and tall enough for two lines of the 13-point font.
		m_nameLabel.setPreferredSize(new Dimension(130, m_nameLabel.getLineHeight(2)));

		// A single space gives the label one line of height before any count is set.
		m_secondLineLabel = new JLabel(" ");
		m_secondLineLabel.setForeground(Color.gray);

		m_knownIssuesLabel = new LinkLabel("Known issues...");
		m_knownIssuesLabel.setVisible(false);

		// Shows the default device icon until setDeviceIcon replaces it.
		m_deviceIconLabel = new JLabel("", DeviceIcon.s_defaultIcon, JLabel.CENTER);
		m_deviceIconLabel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		m_deviceIconLabel.setPreferredSize(new Dimension(50, 64));
		m_deviceIconLabel.setHorizontalTextPosition(JLabel.CENTER);
		m_deviceIconLabel.setVerticalTextPosition(JLabel.CENTER);

		m_stateIcon = new DeviceStatusIcon();
		m_stateIconLabel = new JLabel(m_stateIcon);
		m_stateIconLabel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 4));

		m_centralPanel = new JPanel(new BorderLayout());
		m_centralPanel.setPreferredSize(new Dimension(140, 64));
		m_centralPanel.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));
		// With a null background and no opacity, this panel's white or selected gray shows through
		// the central area.
		m_centralPanel.setBackground(null); // transparent
		m_centralPanel.setOpaque(false);

		JPanel bottomPanel = new JPanel(new BorderLayout());
		// A null background makes it take the color of its ancestors, which follows this panel's
		// selection color.
		bottomPanel.setBackground(null);

		bottomPanel.add(m_secondLineLabel, BorderLayout.CENTER);
		bottomPanel.add(m_knownIssuesLabel, BorderLayout.SOUTH);

		m_centralPanel.add(m_nameLabel, BorderLayout.CENTER);
		m_centralPanel.add(bottomPanel, BorderLayout.SOUTH);

		setLayout(new BorderLayout());

		ComponentUtils.makeWhite(this);
		setBackground(Color.white);
		setBorder(s_regularListItemBorder);

		add(m_deviceIconLabel, BorderLayout.WEST);
		add(m_centralPanel, BorderLayout.CENTER);
		add(m_stateIconLabel, BorderLayout.EAST);
	}

	public void setVisibleDeviceCount(int deviceCount) {
		// An unchanged count is skipped, so if setSecondLine has written other text in between,
		// repeating the same count does not restore the count text.
		if (m_visibleDevicesCount != deviceCount) {
			m_visibleDevicesCount = deviceCount;
			String deviceCountString;

			// Examples: 0 gives an empty line, 1 gives the one-device text, and 4 is bound into
			// the template as "4 devices".
			if (deviceCount == 0) {
				deviceCountString = "";
			} else if (deviceCount == 1) {
				deviceCountString = PremiumDeviceAccessUIDefines.MSG_COMPONENT_DASH_ONE_DEVICE;
			} else {
				deviceCountString = NLS.bind(PremiumDeviceAccessUIDefines.MSG_COMPONENT_DASH_DEVICES, deviceCount);
			}

			setSecondLine(deviceCountString);
		}
	}

	public void setState(boolean isSelected, boolean isExpanded) {
		boolean wasSelected = m_isSelected;
		m_isSelected = isSelected;
		m_isExpanded = isExpanded;

		// Restyling runs only when selection changes, while the expanded flag is stored on every
		// call; the 240 gray fill matches the selection highlight of the expanded device rows.
		if (wasSelected != isSelected) {
			if (isSelected) {
				setBackground(new Color(240, 240, 240));
				setBorder(s_focusedListItemBorder);
			} else {
				setBackground(Color.white);
				setBorder(s_regularListItemBorder);
			}
		}
	}

	public DeviceStatusIcon.VisibleDeviceStatus getVisibleStatus() {
		return m_stateIcon.getVisibleStatus();
	}

	public void setVisibleStatus(DeviceStatusIcon.VisibleDeviceStatus newStatus) {
		m_stateIcon.setVisibleStatus(newStatus);
	}

	public void setHasKnownIssues(boolean hasKnownIssues) {
		m_hasKnownIssues = hasKnownIssues;
		m_knownIssuesLabel.setVisible(hasKnownIssues);
	}

	public void setIsGhosted(boolean isGhosted) {
		m_stateIcon.setGhosted(isGhosted);
	}

	public void setDeviceIcon(Icon icon) {
		m_deviceIconLabel.setIcon(icon);
	}

	public void setGroupName(String name) {
		m_nameLabel.setText(name);
	}

	public void setSecondLine(String secondLine) {
		m_secondLineLabel.setText(secondLine);
	}

	@Override
	public Dimension getMinimumSize() {
		return s_minimumSize;
	}

	/********************************************
	 * Component Supports Enabled State
	 *******************************************/
	@Override
	public void setEnabled(boolean enabled) {
		// intentionally ignored
	}

	/********************************************
	 * Mouse Listener
	 *******************************************/
	@Override
	public void mouseClicked(MouseEvent e) {
		if (m_hasKnownIssues) {
			// The link's bounds are relative to its own parent, so they are converted into this
			// panel's coordinates before being compared with the event point.
			Rectangle noteRect = SwingUtilities.convertRectangle(m_knownIssuesLabel.getParent(), m_knownIssuesLabel.getBounds(), this);

			// A click count of 1 is required, so the second click of a double click does not open
			// the issues again.
			if (noteRect.contains(e.getPoint()) && e.getClickCount() == 1) {
				m_controller.showKnownIssues();
			}
		}
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	public void removeNotify() {
		// intentionally does not call super
	}
	
	/********************************************
	 * Mouse Motion Listener
	 *******************************************/
	
	@Override
	public void mouseDragged(MouseEvent e) {
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		// The cursor is set on the component that sent the event; sources that are not components
		// are ignored, and without known issues the cursor is left unchanged.
		if (e.getSource() instanceof JComponent) {
			JComponent source = (JComponent) e.getSource();

			if (m_hasKnownIssues) {
				Rectangle noteRect = SwingUtilities.convertRectangle(m_knownIssuesLabel.getParent(), m_knownIssuesLabel.getBounds(), this);

				if (noteRect.contains(e.getPoint())) {
					source.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				} else {
					source.setCursor(Cursor.getDefaultCursor());
				}
			}
		}
	}

}

/*
 * Draws one device row inside an expanded group: a title, two gray detail lines that hide when
 * blank, and a status icon on the right. A custom border paints tree connector lines in the wide
 * left margin and, when the row is selected, a light gray highlight box. Both read the two flags
 * set by setState, which only stores them, so a change shows on the border's next paint.
 */
package com.mc.device.access.premium.views.device.group;

import com.mc.common.util.StringUtil;
import com.mc.device.access.views.device.DeviceStatusIcon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import net.miginfocom.swing.MigLayout;

/**
 * The device group expanded device presenter. It has a title, along with two optional lines.
 */
public class DeviceGroupExpandedDevicePanel extends JPanel {

	/** For serialization */
	private static final long serialVersionUID = 1L;
	private final JLabel m_titleLabel;
	private final JLabel m_lineOneLabel;
	private final JLabel m_lineTwoLabel;
	private final DeviceStatusIcon m_stateIcon;
	private boolean m_isLastInGroup = false;
	private boolean m_isSelected = false;

	public DeviceGroupExpandedDevicePanel(String deviceName) {
		m_titleLabel = new JLabel(deviceName);
		m_lineOneLabel = new JLabel();
		m_lineOneLabel.setForeground(Color.gray);
		m_lineTwoLabel = new JLabel();
		m_lineTwoLabel.setForeground(Color.gray);

		m_stateIcon = new DeviceStatusIcon();
		JLabel stateIconLabel = new JLabel(m_stateIcon);

		JPanel centerPanel = new JPanel(new MigLayout("fillx", "0[]0", "0[]3[]3[]0"));
		centerPanel.setBackground(null);
		centerPanel.setOpaque(false);
		centerPanel.add(m_titleLabel, "wrap");
		// hidemode 2 collapses a hidden line to zero size with no gaps around it, so rows with
		// fewer lines are shorter.
		centerPanel.add(m_lineOneLabel, "hidemode 2, wrap");
		centerPanel.add(m_lineTwoLabel, "hidemode 2, wrap");

		setLayout(new BorderLayout());
		setBackground(Color.white);
		setBorder(new ExpandedDeviceBorder());

		add(centerPanel, BorderLayout.CENTER);
		add(stateIconLabel, BorderLayout.EAST);
	}

	@Override
	public void removeNotify() {
		// intentionally does not call super
	}
	
	
	
	public void setState(boolean isSelected, boolean isLastInGroup) {
		m_isLastInGroup = isLastInGroup;
		m_isSelected = isSelected;
	}

	public void setVisibleStatus(DeviceStatusIcon.VisibleDeviceStatus status) {
		m_stateIcon.setVisibleStatus(status);
	}

	public void setLineOneText(String text) {
		m_lineOneLabel.setText(text);
		// A blank text hides the line instead of leaving an empty gap.
		m_lineOneLabel.setVisible(!StringUtil.isBlank(text));
	}

	public void setLineTwoText(String text) {
		m_lineTwoLabel.setText(text);
		m_lineTwoLabel.setVisible(!StringUtil.isBlank(text));
	}

	/************************************
	 * Private Classes
	 *************************************/

	private class ExpandedDeviceBorder implements Border {
		/**
		 * The 48-pixel left inset leaves room for the connector lines, which end at x 41, before
		 * the content starts.
		 */
		private static final int LEFT_INSET = 48;
		private Insets m_insets = new Insets(7, LEFT_INSET, 7, 7);

		@Override
		public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
			// The vertical line sits 22 pixels from the left edge and stops at mid-height for the
			// last device, otherwise running the full height to meet the next row. Example: height
			// 40 and last in group gives a line from y to y + 20, then a horizontal line at y + 20
			// from x + 22 to 41.
			int verticalStartX = x + 24 - 2;
			int verticalStartY = y;
			int verticalEndX = verticalStartX;
			int verticalEndY = y + (m_isLastInGroup ? (height / 2) : height);

			int horizontalStartX = verticalStartX;
			int horizontalStartY = y + (height / 2);
			// Fixed at 41 rather than offset by x, so with x at 0 it ends just inside the 48-pixel
			// inset.
			int horizontalEndX = 41;
			int horizontalEndY = horizontalStartY;

			g.setColor(Color.lightGray);

			g.drawLine(verticalStartX, verticalStartY, verticalEndX, verticalEndY);
			g.drawLine(horizontalStartX, horizontalStartY, horizontalEndX, horizontalEndY);

			if (m_isSelected) {
				// For a 200 by 40 row at x 0 and y 0, the box sits at (44, 2) and is 152 wide and
				// 36 tall, starting 4 pixels inside the left inset.
				Rectangle border = new Rectangle(x + LEFT_INSET - 4, y + 2, width - LEFT_INSET, height - 4);

				g.setColor(new Color(240, 240, 240));
				g.fillRect(border.x, border.y, border.width, border.height);
				g.setColor(Color.lightGray);
				g.drawRect(border.x, border.y, border.width, border.height);
			}
		}

		@Override
		public Insets getBorderInsets(Component c) {
			return m_insets;
		}

		@Override
		public boolean isBorderOpaque() {
			return true;
		}

	}
}

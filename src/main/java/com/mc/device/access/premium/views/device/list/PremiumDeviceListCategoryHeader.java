/*
 * Renders the category header rows of the device list as a large, bold, gray label whose bottom
 * border is a one-pixel line fading from the label's foreground color to white.
 */
package com.mc.device.access.premium.views.device.list;

import com.mc.ui.framework.utils.ComponentUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.border.Border;

public class PremiumDeviceListCategoryHeader extends JLabel {

    private static final long serialVersionUID = 1L;

    PremiumDeviceListCategoryHeader() {

        ComponentUtils.makeBig(this);
        ComponentUtils.makeBold(this);
        setForeground(Color.gray);

        setBorder(new BottomBorder());
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
    }

    // ----- private classes

    private static class BottomBorder implements Border {

        @Override
        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
            // The line starts 5 pixels in from the left edge, sits 5 pixels above the bottom and
            // is 10 pixels shorter than the width, so it is centered.
            int borderX = x + 5;
            int borderY = y + height - 5;

            Graphics2D g2 = (Graphics2D) g;
            g2.setPaint(new GradientPaint(0, 0, c.getForeground(), width, 0, Color.white, true));

            g2.fillRect(borderX, borderY, width - 10, 1);
        }

        @Override
        public Insets getBorderInsets(Component c) {
            // The 18-pixel top inset separates each header from the rows above it.
            return new Insets(18, 6, 6, 6);
        }

        @Override
        public boolean isBorderOpaque() {
            return true;
        }
    }
}

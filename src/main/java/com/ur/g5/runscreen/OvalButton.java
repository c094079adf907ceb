package com.ur.g5.runscreen;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.ImageIcon;

import org.jdesktop.swingx.JXButton;

/**
 * Round, icon-only button of the icon's size. The circle is filled with the background colour
 * behind the icon and outlined (grey while disabled), and only presses inside the circle count.
 */
public class OvalButton extends JXButton {

    private static final int RING = 4;

    public OvalButton(ImageIcon icon) {
        super(icon);
        setContentAreaFilled(false);
        setOpaque(false);
        Dimension size = new Dimension(icon.getIconWidth(), icon.getIconHeight());
        setPreferredSize(size);
        setMinimumSize(size);
        setMaximumSize(size);
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(getModel().isPressed() ? getBackground().darker() : getBackground());
        g2.fillOval(0, 0, getWidth() - 1, getHeight() - 1);
        g2.setColor(isEnabled() ? getForeground() : Color.LIGHT_GRAY);
        g2.setStroke(new BasicStroke(RING));
        g2.drawOval(RING / 2, RING / 2, getWidth() - 1 - RING, getHeight() - 1 - RING);
        g2.dispose();
        // Paints the icon on top of the circle.
        super.paintComponent(g);
    }

    @Override
    public boolean contains(int x, int y) {
        double radiusX = getWidth() / 2.0;
        double radiusY = getHeight() / 2.0;
        if (radiusX <= 0 || radiusY <= 0) {
            return false;
        }
        double dx = (x - radiusX) / radiusX;
        double dy = (y - radiusY) / radiusY;
        return dx * dx + dy * dy <= 1.0;
    }
}

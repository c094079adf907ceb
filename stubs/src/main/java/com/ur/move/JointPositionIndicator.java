// Stand-in of the host GUI: a bar showing one joint's angle within -360..360 degrees.
package com.ur.move;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

public class JointPositionIndicator extends JComponent {
	private double position;
	private boolean reducedMode;

	public JointPositionIndicator() {
		setPreferredSize(new Dimension(120, 18));
	}

	void setPosition(double radians) {
		position = radians;
		repaint();
	}

	void setReducedMode(boolean reduced) {
		reducedMode = reduced;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		int w = getWidth() - 1;
		int h = getHeight() - 1;
		g.setColor(reducedMode ? Color.ORANGE : Color.LIGHT_GRAY);
		g.fillRect(0, h / 3, w, h / 3);
		int x = (int) Math.round((position + 2 * Math.PI) / (4 * Math.PI) * w);
		g.setColor(isEnabled() ? Color.DARK_GRAY : Color.GRAY);
		g.fillRect(x - 2, 0, 4, h);
	}
}

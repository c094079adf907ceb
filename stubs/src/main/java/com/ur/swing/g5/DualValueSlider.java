// Stand-in of the host GUI: a slider that also marks a second (actual) value.
package com.ur.swing.g5;

import java.awt.Graphics;

import javax.swing.JSlider;

public class DualValueSlider extends JSlider {
	private static final int THUMB_HALF = 8;
	private int indicatorValue;

	public DualValueSlider() {
	}

	public void setIndicatorValue(int value) {
		indicatorValue = value;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		int range = getMaximum() - getMinimum();
		if (range > 0) {
			int left = getInsets().left + THUMB_HALF;
			int width = getWidth() - getInsets().right - THUMB_HALF - left;
			int value = Math.max(getMinimum(), Math.min(getMaximum(), indicatorValue));
			int x = left + (int) ((long) width * (value - getMinimum()) / range);
			g.setColor(G5LookAndFeel.RUN_GREEN_FOREGROUND);
			g.fillPolygon(new int[] {x - 4, x + 4, x}, new int[] {getHeight() - 1, getHeight() - 1, getHeight() - 6}, 3);
		}
	}
}

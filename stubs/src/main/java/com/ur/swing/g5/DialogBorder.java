// Stand-in of the host GUI: a frame with a coloured title bar around a dialog-like screen.
package com.ur.swing.g5;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

public class DialogBorder extends AbstractBorder {
	private static final int BAR = 30;
	private static final int EDGE = 2;
	private final String title;
	private final Color color;

	public DialogBorder(String title, Color color) {
		this.title = title;
		this.color = color;
	}

	@Override
	public Insets getBorderInsets(Component c, Insets insets) {
		insets.set(BAR, EDGE, EDGE, EDGE);
		return insets;
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		g.setColor(color);
		g.fillRect(x, y, width, BAR);
		g.fillRect(x, y, EDGE, height);
		g.fillRect(x + width - EDGE, y, EDGE, height);
		g.fillRect(x, y + height - EDGE, width, EDGE);
		if (title != null) {
			g.setColor(Color.WHITE);
			g.setFont(new Font(Font.DIALOG, Font.BOLD, 16));
			FontMetrics metrics = g.getFontMetrics();
			g.drawString(title, x + 10, y + (BAR + metrics.getAscent() - metrics.getDescent()) / 2);
		}
	}
}

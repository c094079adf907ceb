// Stand-in of the host GUI: an icon that others can be layered over (paints its base).
package com.ur.util.swing;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class LayeredIcon implements Icon {
	private final Icon base;

	public LayeredIcon(Icon base) {
		this.base = base;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		base.paintIcon(c, g, x, y);
	}

	@Override
	public int getIconWidth() {
		return base.getIconWidth();
	}

	@Override
	public int getIconHeight() {
		return base.getIconHeight();
	}
}

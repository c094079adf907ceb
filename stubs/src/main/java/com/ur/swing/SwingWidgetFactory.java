// Stand-in of the host GUI: the Swing widget factory and the look of its toggle buttons.
package com.ur.swing;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.plaf.basic.BasicToggleButtonUI;

public class SwingWidgetFactory extends WidgetFactory {

	/** Paints a selected toggle button in the header's selected colour. */
	public static class ToggleButtonLookAndFeelUI extends BasicToggleButtonUI {
		private Color applicationHeaderColor;

		public void setApplicationHeaderColor(Color color) {
			applicationHeaderColor = color;
		}

		@Override
		protected void paintButtonPressed(Graphics g, AbstractButton b) {
			g.setColor(applicationHeaderColor != null ? applicationHeaderColor : b.getBackground().darker());
			g.fillRect(0, 0, b.getWidth(), b.getHeight());
		}
	}
}

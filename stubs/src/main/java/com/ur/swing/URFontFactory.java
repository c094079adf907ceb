// Stand-in of the host GUI: fonts relative to the look and feel's label font.
package com.ur.swing;

import java.awt.Font;

import javax.swing.UIManager;

public class URFontFactory {

	public enum Style {
		BOLD
	}

	public enum Size {
		LARGE(1.4f), MAIN_HEADING_SIZE(2f);

		private final float factor;

		Size(float factor) {
			this.factor = factor;
		}
	}

	public Font getRelativeFont(Style style, Size size) {
		Font base = UIManager.getFont("Label.font");
		if (base == null) {
			base = new Font(Font.DIALOG, Font.PLAIN, 12);
		}
		return base.deriveFont(style == Style.BOLD ? Font.BOLD : Font.PLAIN, base.getSize2D() * size.factor);
	}
}

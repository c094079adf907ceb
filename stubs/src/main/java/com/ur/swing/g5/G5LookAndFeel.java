// Stand-in of the host GUI: the colours of the look and feel.
package com.ur.swing.g5;

import java.awt.Color;

public class G5LookAndFeel {
	public static final Color BETWEEN_CARD_COLOR = new Color(0xDCDFE3);
	public static final Color HEADER_BACKGROUND = new Color(0x27323F);
	public static final Color SELECTED_HEADER_BACKGROUND = new Color(0x3D6B99);
	public static final Color UNIVERSAL_ROBOTS_BLUE = new Color(0x2F7FC1);
	public static final Color UNIVERSAL_ROBOTS_DARK_BLUE = new Color(0x1D4F7A);
	public static final Color RUN_GREEN_FOREGROUND = new Color(0x2E9E44);
}

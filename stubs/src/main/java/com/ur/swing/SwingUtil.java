// Stand-in of the host GUI: Swing thread helpers.
package com.ur.swing;

import javax.swing.SwingUtilities;

public class SwingUtil {

	public static void invokeLater(Runnable runnable) {
		SwingUtilities.invokeLater(runnable);
	}
}

// Stand-in of the host GUI: ties help ids to components.
package com.ur.view.help;

import javax.swing.JComponent;

public class HelpLoader {
	private HelpLoader() {
	}

	public static void updatePairInHelpMap(JComponent a, JComponent b, String helpId) {
		a.putClientProperty("HelpId", helpId);
		b.putClientProperty("HelpId", helpId);
	}
}

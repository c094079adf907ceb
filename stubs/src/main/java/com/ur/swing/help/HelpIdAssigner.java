// Stand-in of the host GUI: tags a component with the id of its help page.
package com.ur.swing.help;

import javax.swing.JComponent;

public class HelpIdAssigner {

	public void assignHelpId(JComponent component, String helpId) {
		component.putClientProperty("HelpId", helpId);
	}
}

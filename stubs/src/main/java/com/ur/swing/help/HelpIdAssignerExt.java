// Stand-in of the host GUI: also moves a help id from one component to another.
package com.ur.swing.help;

import javax.swing.JComponent;

public class HelpIdAssignerExt extends HelpIdAssigner {

	public void updateHelpId(JComponent source, JComponent target, String helpId) {
		assignHelpId(source, helpId);
		assignHelpId(target, helpId);
	}
}

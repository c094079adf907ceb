// Stand-in of the host GUI: the Settings screen as the contributions see it.
package com.ur.polyscope.settings.contribution;

import com.ur.swing.platform.ActionPanelDefinition;

public interface SetupView {
	void addPanelToView(ActionPanelDefinition definition);
}

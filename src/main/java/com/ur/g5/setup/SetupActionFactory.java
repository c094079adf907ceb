/*
 * Declares how show-screen actions are built from contributed panel definitions, and how the
 * internal and external flip managers they use are set.
 */
package com.ur.g5.setup;

import com.ur.swing.FlipManager;
import com.ur.swing.ShowScreenAction;
import com.ur.swing.platform.ActionPanelDefinition;

public interface SetupActionFactory {
	ShowScreenAction createContributedAction(ActionPanelDefinition actionPanelDefinition);

	void setFlipManagers(FlipManager internal, FlipManager external);
}

// Stand-in of the host GUI: the settings screen that contributed setup cards go to.
package com.ur.swing.platform;

import com.ur.swing.CardPanel;

public interface SetupSite {

	void addPanel(CardPanel cardPanel);

	void addActionForPanel(ActionPanelDefinition definition);

	void addPanelToView(ActionPanelDefinition definition);

	void internalSwitchTo(Class<? extends CardPanel> card);
}

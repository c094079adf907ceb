// Stand-in of the host GUI: a contributed settings card with its title and action name.
package com.ur.swing.platform;

import com.ur.swing.CardPanel;

public class ActionPanelDefinition {
	private final CardPanel cardPanel;
	private final String title;
	private final String actionName;

	public ActionPanelDefinition(CardPanel cardPanel, String title, String actionName) {
		this.cardPanel = cardPanel;
		this.title = title;
		this.actionName = actionName;
	}

	public CardPanel getCardPanel() {
		return cardPanel;
	}

	public String getTitle() {
		return title;
	}

	public String getActionName() {
		return actionName;
	}
}

// Stand-in of the host GUI: an action that shows a card.
package com.ur.swing;

import javax.swing.Action;

public interface ShowScreenAction extends Action {

	String SWING_SELECTED_KEY = Action.SELECTED_KEY;

	Class<? extends CardPanel> getDestinationPanelType();
}

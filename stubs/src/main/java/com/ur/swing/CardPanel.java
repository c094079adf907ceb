// Stand-in of the host GUI: one screen (card) of a flip manager.
package com.ur.swing;

import javax.swing.JPanel;

public class CardPanel extends JPanel {
	protected FlipManager flipManager;

	public CardPanel() {
	}

	public void enter(Object argument) {
	}

	public Object exit() {
		return null;
	}

	public void setFlipManager(FlipManager flipManager) {
		this.flipManager = flipManager;
	}

	public FlipManager getFlipManager() {
		return flipManager;
	}

	public void navigateBack() {
		flipManager.navigateBack();
	}

	public void switchTo(Class<? extends CardPanel> card) {
		flipManager.switchTo(card);
	}
}

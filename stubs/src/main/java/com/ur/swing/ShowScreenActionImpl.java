// Stand-in of the host GUI: switches its flip manager to a card, stacking the current one when asked.
package com.ur.swing;

import java.awt.event.ActionEvent;

public class ShowScreenActionImpl extends InterceptableAction.Default implements ShowScreenAction {
	private final Class<? extends CardPanel> card;
	private final boolean stack;
	private final ArgumentProvider arguments;
	private FlipManager flipManager;

	public ShowScreenActionImpl(Class<? extends CardPanel> card, FlipManager flipManager) {
		this(card, flipManager, false);
	}

	public ShowScreenActionImpl(Class<? extends CardPanel> card, FlipManager flipManager, boolean stack) {
		this(card, flipManager, stack, null);
	}

	public ShowScreenActionImpl(Class<? extends CardPanel> card, FlipManager flipManager, boolean stack, ArgumentProvider arguments) {
		this.card = card;
		this.flipManager = flipManager;
		this.stack = stack;
		this.arguments = arguments;
	}

	public void setFlipManager(FlipManager flipManager) {
		this.flipManager = flipManager;
	}

	@Override
	public FlipManager getFlipManager() {
		return flipManager;
	}

	@Override
	public Class<? extends CardPanel> getDestinationPanelType() {
		return card;
	}

	@Override
	public void doActionPerformed(ActionEvent e) {
		Object argument = arguments == null ? null : arguments.getArgument();
		if (stack) {
			flipManager.stackCurrentCardAndSwitchTo(card, argument);
		} else {
			flipManager.switchTo(card, argument);
		}
	}
}

// Stand-in of the host GUI: switches between cards.
package com.ur.swing;

public interface FlipManager {

	void switchTo(Class<? extends CardPanel> card);

	void switchTo(Class<? extends CardPanel> card, Object argument);

	void stackCurrentCardAndSwitchTo(Class<? extends CardPanel> card);

	void stackCurrentCardAndSwitchTo(Class<? extends CardPanel> card, Object argument);

	CardPanel getCurrentCard();

	void addCardPanel(CardPanel card);

	SwitchSupport getSwitchSupport();

	void navigateBack();
}

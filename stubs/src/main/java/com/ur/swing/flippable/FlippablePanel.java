// Stand-in of the host GUI: a card area showing one card per class, with a stack to go back.
package com.ur.swing.flippable;

import com.ur.swing.CardChangedListener;
import com.ur.swing.CardPanel;
import com.ur.swing.FlipManager;
import com.ur.swing.SwitchSupport;

import java.awt.CardLayout;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

public class FlippablePanel extends JPanel implements FlipManager {
	private final CardLayout layout = new CardLayout();
	private final Map<Class<? extends CardPanel>, CardPanel> cards = new LinkedHashMap<>();
	private final List<CardChangedListener> listeners = new ArrayList<>();
	private final SwitchSupport switchSupport = new SwitchSupport() {
		@Override
		public void setCurrentCard(CardPanel card) {
			super.setCurrentCard(card);
			display(card);
		}
	};
	private final Map<CardPanel, String> names = new IdentityHashMap<>();
	private CardPanel cardParent;
	private boolean entered;

	public FlippablePanel() {
		setLayout(layout);
	}

	/** The card this panel sits in; going back past this panel's first card goes back from it. */
	public void setCardParent(CardPanel parent) {
		cardParent = parent;
	}

	@Override
	public void addCardPanel(CardPanel card) {
		addCardPanel(card.getClass(), card);
	}

	public void addCardPanel(Class<? extends CardPanel> key, CardPanel card) {
		CardPanel old = cards.put(key, card);
		if (old != null && old != card) {
			names.remove(old);
			remove(old);
		}
		names.put(card, key.getName());
		add(card, key.getName());
		if (card.getFlipManager() != this) {
			card.setFlipManager(this);
		}
		if (switchSupport.getCurrentCard() == null || switchSupport.getCurrentCard() == old) {
			switchSupport.setCurrentCard(card);
		}
		revalidate();
	}

	@Override
	public void switchTo(Class<? extends CardPanel> card) {
		switchTo(card, null);
	}

	@Override
	public void switchTo(Class<? extends CardPanel> card, Object argument) {
		// a plain switch leaves no stacked card behind
		resetAll();
		show(card, argument);
	}

	public void resetAll() {
		while (switchSupport.pop() != null) {
			// drops every stacked card
		}
	}

	@Override
	public void stackCurrentCardAndSwitchTo(Class<? extends CardPanel> card) {
		stackCurrentCardAndSwitchTo(card, null);
	}

	@Override
	public void stackCurrentCardAndSwitchTo(Class<? extends CardPanel> card, Object argument) {
		CardPanel current = switchSupport.getCurrentCard();
		if (current != null && find(card) != null && find(card) != current) {
			switchSupport.push(current);
		}
		show(card, argument);
	}

	@Override
	public void navigateBack() {
		CardPanel previous = switchSupport.pop();
		if (previous == null) {
			if (cardParent != null) {
				cardParent.navigateBack();
			}
			return;
		}
		exitCurrent();
		enterCard(previous, null);
	}

	public void enterActiveChild(Object argument) {
		CardPanel current = switchSupport.getCurrentCard();
		if (current != null) {
			entered = true;
			current.enter(argument);
		}
	}

	public void exitActiveChild() {
		exitCurrent();
	}

	@Override
	public CardPanel getCurrentCard() {
		return switchSupport.getCurrentCard();
	}

	@Override
	public SwitchSupport getSwitchSupport() {
		return switchSupport;
	}

	public void addCardChangedListener(CardChangedListener listener) {
		listeners.add(listener);
	}

	private CardPanel find(Class<? extends CardPanel> key) {
		CardPanel card = cards.get(key);
		if (card == null && key != null) {
			card = cards.values().stream().filter(key::isInstance).findFirst().orElse(null);
		}
		return card;
	}

	private void show(Class<? extends CardPanel> card, Object argument) {
		CardPanel target = find(card);
		if (target == null) {
			System.err.println("FlippablePanel: no card " + card);
			return;
		}
		exitCurrent();
		enterCard(target, argument);
	}

	/** Exits the current card only when it was entered. */
	private void exitCurrent() {
		CardPanel current = switchSupport.getCurrentCard();
		if (current != null && entered) {
			entered = false;
			current.exit();
		}
	}

	private void enterCard(CardPanel card, Object argument) {
		switchSupport.setCurrentCard(card);
		entered = true;
		card.enter(argument);
		for (CardChangedListener each : new ArrayList<>(listeners)) {
			each.cardSelected(card.getClass());
		}
	}

	private void display(CardPanel card) {
		String name = names.get(card);
		if (name != null) {
			layout.show(this, name);
		}
	}
}

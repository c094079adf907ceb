// Stand-in of the host GUI: the current card and the stack of cards to go back to.
package com.ur.swing;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.Set;
import java.util.WeakHashMap;

public class SwitchSupport {
	private static final Set<SwitchSupport> ALL = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
	private final Deque<CardPanel> stack = new ArrayDeque<>();
	private CardPanel currentCard;

	public SwitchSupport() {
		ALL.add(this);
	}

	public boolean isCardStackEmpty() {
		return stack.isEmpty();
	}

	/** True when no flip manager has a card stacked. */
	public boolean isAllCardStacksEmpty() {
		synchronized (ALL) {
			return ALL.stream().allMatch(SwitchSupport::isCardStackEmpty);
		}
	}

	public CardPanel getCurrentCard() {
		return currentCard;
	}

	public void setCurrentCard(CardPanel card) {
		currentCard = card;
	}

	public void push(CardPanel card) {
		stack.push(card);
	}

	public CardPanel pop() {
		return stack.poll();
	}
}

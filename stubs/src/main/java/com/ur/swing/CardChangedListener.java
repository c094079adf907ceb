// Stand-in of the host GUI: told of every card switch.
package com.ur.swing;

@FunctionalInterface
public interface CardChangedListener {

	void cardSelected(Class<? extends CardPanel> card);
}

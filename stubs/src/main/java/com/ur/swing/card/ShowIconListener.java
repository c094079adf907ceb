// Stand-in of the host GUI: told when a card shows a new status icon.
package com.ur.swing.card;

import java.awt.Component;

import javax.swing.Icon;

public interface ShowIconListener {

	void setIcon(Component component, Icon icon);
}

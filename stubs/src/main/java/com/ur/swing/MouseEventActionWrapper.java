// Stand-in of the host GUI: an action standing in for another one that mouse events trigger.
package com.ur.swing;

import javax.swing.Action;

public abstract class MouseEventActionWrapper implements Action {
	public abstract Action getWrappedAction();
}

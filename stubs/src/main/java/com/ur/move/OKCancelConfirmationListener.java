// Stand-in of the host GUI: told which of the OK / Cancel buttons of a renderer was pressed.
package com.ur.move;

public interface OKCancelConfirmationListener {
	void okAction();

	void cancelAction();
}

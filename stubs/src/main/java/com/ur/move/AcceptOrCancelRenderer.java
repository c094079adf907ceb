// Stand-in of the host GUI: OK and Cancel buttons shown over the robot view.
package com.ur.move;

public interface AcceptOrCancelRenderer {
	void setEnabled(boolean ok, boolean cancel);
}

// Stand-in of the host GUI: kind of teach pendant attached.
package com.ur.view.constants.dev;

public enum TPType {
	STANDARD, THREE_POSITION_ENABLING
}

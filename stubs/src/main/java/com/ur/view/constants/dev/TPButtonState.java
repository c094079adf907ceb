// Stand-in of the host GUI: state of the teach pendant's enabling button.
package com.ur.view.constants.dev;

public enum TPButtonState {
	NOT_PRESSED, PRESSED, CLICKED_AND_PRESSED
}

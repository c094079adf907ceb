// Stand-in of the host GUI: kind of a message dialog.
package com.ur.swing.dialog;

public enum MessageDialogType {
	MESSAGE
}

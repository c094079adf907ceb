// Stand-in of the host GUI: the button a dialog was closed with.
package com.ur.swing.dialog;

public enum DialogReturnValue {
	OK, CANCEL
}

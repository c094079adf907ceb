// Stand-in of the host GUI: told when a message dialog is closed with OK.
package com.ur.swing.dialog;

public class OkDialogListener {

	public OkDialogListener() {
	}

	public void onOkClicked() {
	}
}

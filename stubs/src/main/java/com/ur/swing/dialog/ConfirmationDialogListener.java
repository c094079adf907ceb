// Stand-in of the host GUI: answer of a confirmation dialog.
package com.ur.swing.dialog;

public abstract class ConfirmationDialogListener {

	public abstract void onOkClicked();

	public void onCancelClicked() {
	}
}

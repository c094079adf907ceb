// Stand-in of the host GUI: shows error dialogs.
package com.ur.swing.dialog;

import gui.tools.DialogCreator;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AggregateDialogCreator {
	private final DialogCreator dialogCreator;

	@Inject
	public AggregateDialogCreator(DialogCreator dialogCreator) {
		this.dialogCreator = dialogCreator;
	}

	public void showErrorDialog(ErrorMessage message, Object listener) {
		dialogCreator.showErrorDialog(message, listener);
	}
}

// Stand-in of the host GUI: asks whether a new installation keeps the current safety settings.
package gui.polyscope.setup;

import com.ur.swing.dialog.ConfirmationMessage;
import com.ur.swing.dialog.DialogReturnValue;

import gui.tools.DialogCreator;

import javax.inject.Inject;

public class RequestCreationTypeFromUser {
	private final DialogCreator dialogCreator;

	@Inject
	public RequestCreationTypeFromUser(DialogCreator dialogCreator) {
		this.dialogCreator = dialogCreator;
	}

	public boolean keepCurrentSafety() {
		return dialogCreator.showConfirmationDialog(new ConfirmationMessage("New installation",
				"Keep the current safety settings in the new installation?", "Keep safety", "Reset safety")) == DialogReturnValue.OK;
	}
}

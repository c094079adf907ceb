// Stand-in of the host GUI: the host's confirmation questions.
package gui.tools;

import com.ur.swing.dialog.ConfirmationMessage;

public class ConfirmationMessageProvider {

	public ConfirmationMessage confirmApplySafetySettingsOrCancel() {
		return new ConfirmationMessage("Apply safety settings", "The safety settings of this installation must be applied. Apply them now?", "Apply", "Cancel");
	}

	public ConfirmationMessage confirmResolveSafetyErrorsOrCancel() {
		return new ConfirmationMessage("Safety errors", "The installation has safety errors. Resolve them now?", "Resolve", "Cancel");
	}

	public ConfirmationMessage confirmSetDefaultInstallationOrUseItForNow(String programInstallation, String currentInstallation) {
		return new ConfirmationMessage("Installation", "The program uses the installation \"" + programInstallation + "\", but \""
				+ currentInstallation + "\" is loaded. Make \"" + currentInstallation + "\" the program's installation, or use it for now only?",
				"Use in program", "Use for now");
	}

	public ConfirmationMessage confirmUnsavedInstallationChangesOnLoad() {
		return new ConfirmationMessage("Unsaved changes", "The installation has unsaved changes. Load another installation and lose them?", "Load", "Cancel");
	}

	public ConfirmationMessage confirmUnsavedInstallationChangesOnCreate() {
		return new ConfirmationMessage("Unsaved changes", "The installation has unsaved changes. Create a new installation and lose them?", "Create new", "Cancel");
	}
}

// Stand-in of the host GUI: creates a new installation, keeping or resetting the safety settings.
package gui.polyscope.setup;

public abstract class NewInstallationCreator {
	private final RequestCreationTypeFromUser request;

	protected NewInstallationCreator(RequestCreationTypeFromUser request) {
		this.request = request;
	}

	protected abstract void createNewInstallation();

	protected abstract void createNewInstallationWithCurrentSafety();

	public void showKeepSafetyDialog(UseInstallationInCurrentProgramDialogCreator creator) {
		if (request.keepCurrentSafety()) {
			createNewInstallationWithCurrentSafety();
		} else {
			createNewInstallation();
		}
		creator.askToUseInstallationInCurrentProgram();
	}
}

// Stand-in of the host GUI: asks whether the loaded program uses the new installation.
package gui.polyscope.setup;

public interface UseInstallationInCurrentProgramDialogCreator {
	void askToUseInstallationInCurrentProgram();
}

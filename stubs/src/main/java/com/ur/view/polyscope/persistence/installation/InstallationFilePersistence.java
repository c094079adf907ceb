// Stand-in of the host GUI: the installation file actions and the flip manager they use.
package com.ur.view.polyscope.persistence.installation;

import com.ur.swing.FlipManager;

import javax.swing.Action;

public abstract class InstallationFilePersistence {
	public static final String LOAD_INSTALLATION = "loadInstallation.FileManager";
	public static final String NEW_INSTALLATION = "newInstallation.FileManager";
	public static final String SAVE_INSTALLATION = "saveInstallation.FileManager";

	private static FlipManager flipManager;

	public InstallationFilePersistence() {
	}

	public static FlipManager getFlipManager() {
		return flipManager;
	}

	public static void setFlipManager(FlipManager f) {
		flipManager = f;
	}

	public abstract Action createLoadInstallation();

	public abstract Action createNewDefaultInstallation();

	public abstract Action createSaveAsInstallation();
}

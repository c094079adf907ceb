// Stand-in of the host GUI: lets the user choose an installation file in the programs folder, then loads it through the container.
package com.ur.polyscope.filemanager;

import com.ur.view.installation.filemanager.RobotInstallationFileManagerConfiguration;

import java.awt.KeyboardFocusManager;

import javax.inject.Singleton;
import javax.swing.JFileChooser;

@Singleton
public class FilePersistence {
	public void openFile(PerformingFileContainer container, RobotInstallationFileManagerConfiguration config) {
		JFileChooser chooser = FileTypePersistence.chooser(container, ".installation");
		chooser.setDialogTitle(config.getTitle());
		if (chooser.showOpenDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow()) == JFileChooser.APPROVE_OPTION) {
			container.setFile(chooser.getSelectedFile());
			container.perform();
		}
	}
}

// Stand-in of the host GUI: lets the user name a file in the programs folder, then saves through the container.
package com.ur.polyscope.filemanager;

import com.ur.disk.Directories;
import com.ur.view.installation.filemanager.RobotInstallationFileManagerConfiguration;

import java.awt.KeyboardFocusManager;
import java.io.File;

import javax.inject.Singleton;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

@Singleton
public class FileTypePersistence {
	public void saveFile(PerformingFileContainer container, RobotInstallationFileManagerConfiguration config, String extension) {
		JFileChooser chooser = chooser(container, extension);
		chooser.setDialogTitle(config.getTitle());
		if (chooser.showSaveDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow()) == JFileChooser.APPROVE_OPTION) {
			File file = chooser.getSelectedFile();
			container.setFile(file.getName().endsWith(extension) ? file : new File(file.getPath() + extension));
			container.perform();
		}
	}

	/** A chooser in the programs folder showing the files of one extension, on the container's file if any. */
	static JFileChooser chooser(FileContainer container, String extension) {
		JFileChooser chooser = new JFileChooser(Directories.programs());
		chooser.setFileFilter(new FileNameExtensionFilter(extension, extension.substring(1)));
		if (container.hasFileSelected()) {
			chooser.setSelectedFile(container.getFile());
		}
		return chooser;
	}
}

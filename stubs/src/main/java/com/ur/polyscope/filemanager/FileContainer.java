// Stand-in of the host GUI: holds the file chosen for a file operation.
package com.ur.polyscope.filemanager;

import java.io.File;

public class FileContainer {
	private File file;

	public void setFile(File file) {
		this.file = file;
	}

	public File getFile() {
		return file;
	}

	public boolean hasFileSelected() {
		return file != null;
	}
}

// Stand-in of the host GUI: the file an installation is stored in.
package com.ur.polyscope.installation;

import org.apache.commons.io.FilenameUtils;

import java.io.File;

public class PersistanceMetaData {
	private final File file;

	public PersistanceMetaData(File file) {
		this.file = file;
	}

	public File file() {
		return file;
	}

	public File fileWithoutExtension() {
		return new File(directory(), fileName());
	}

	/** The file name without its extension. */
	public String fileName() {
		return FilenameUtils.removeExtension(file.getName());
	}

	public File directory() {
		return file.getParentFile();
	}
}

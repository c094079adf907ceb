// Stand-in of the host GUI: a file container that carries out its operation on the chosen file.
package com.ur.polyscope.filemanager;

import com.ur.swing.dialog.ErrorMessage;

public abstract class PerformingFileContainer extends FileContainer {
	public abstract boolean perform();

	public ErrorMessage fatalUnknownException(String title) {
		return new ErrorMessage(title, "An unexpected error occurred.");
	}
}

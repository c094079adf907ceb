// Stand-in of the host GUI: the folders the GUI keeps its files in.
package com.ur.disk;

import java.io.File;

public final class Directories {
	private Directories() {
	}

	public static File programs() {
		File dir = new File(System.getProperty("g5.home", System.getProperty("user.home") + File.separator + ".g5"), "programs");
		dir.mkdirs();
		return dir;
	}
}

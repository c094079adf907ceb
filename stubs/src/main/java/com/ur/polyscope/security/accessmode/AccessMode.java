// Stand-in of the host GUI: whether the robot is controlled locally or remotely.
package com.ur.polyscope.security.accessmode;

public enum AccessMode {
	LOCAL, REMOTE;

	public static boolean isLocal(AccessMode mode) {
		return mode == LOCAL;
	}

	public static boolean isRemote(AccessMode mode) {
		return mode == REMOTE;
	}
}

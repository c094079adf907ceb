// Stand-in of the host GUI: told when the access mode changes.
package com.ur.polyscope.security.accessmode;

@FunctionalInterface
public interface AccessModeChangedListener {
	void accessModeChanged(AccessMode mode);
}

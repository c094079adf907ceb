// Stand-in of the host GUI: told when the user access state changes.
package com.ur.polyscope.security;

@FunctionalInterface
public interface AccessControlStateListener {
	void accessControlStateChanged(UserAccessState oldState, UserAccessState currentState);
}

// Stand-in of the host GUI: sends the user back to a start screen.
package com.ur.polyscope.security;

public interface KickToScreen {
	void kickToInitScreen();

	void kickToRunScreen();
}

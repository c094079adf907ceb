// Stand-in of the host GUI: told how a new installation is created (safety reset or kept).
package com.ur.urcap.contribution.installation;

public interface CreationContextListener {
	void newAndReset();

	void newAndKeep();
}

// Stand-in of the host GUI: a node of the installation tree.
package com.ur.polyscope.installation;

public interface InstallationNode {
	boolean hasError();
}

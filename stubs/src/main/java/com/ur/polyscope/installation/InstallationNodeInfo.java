// Stand-in of the host GUI: something that knows its installation node.
package com.ur.polyscope.installation;

public interface InstallationNodeInfo {
	InstallationNode getInstallationNode();
}

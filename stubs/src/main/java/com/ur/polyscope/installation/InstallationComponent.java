// Stand-in of the host GUI: marks a component of an installation.
package com.ur.polyscope.installation;

public interface InstallationComponent {
}

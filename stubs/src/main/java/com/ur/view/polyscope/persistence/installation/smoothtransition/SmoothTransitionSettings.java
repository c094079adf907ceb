// Stand-in of the host GUI: smooth transition settings of the installation.
package com.ur.view.polyscope.persistence.installation.smoothtransition;

import com.ur.polyscope.installation.InstallationComponent;

public class SmoothTransitionSettings implements InstallationComponent {
}

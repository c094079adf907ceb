// Stand-in of the host GUI: tool wrench configuration of the installation.
package com.ur.view.polyscope.persistence.installation.toolwrench;

import com.ur.polyscope.installation.InstallationComponent;

public class ToolWrenchConfiguration implements InstallationComponent {
}

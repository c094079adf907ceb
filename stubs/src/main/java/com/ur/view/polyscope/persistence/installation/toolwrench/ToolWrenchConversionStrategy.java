// Stand-in of the host GUI: converts the tool wrench configuration for installation files.
package com.ur.view.polyscope.persistence.installation.toolwrench;

import com.ur.polyscope.installation.InstallationComponentConversionStrategy;

public class ToolWrenchConversionStrategy implements InstallationComponentConversionStrategy {
}

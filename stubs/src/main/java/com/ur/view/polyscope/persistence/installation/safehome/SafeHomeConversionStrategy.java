// Stand-in of the host GUI: converts the safe home settings for installation files.
package com.ur.view.polyscope.persistence.installation.safehome;

import com.ur.polyscope.installation.InstallationComponentConversionStrategy;

public class SafeHomeConversionStrategy implements InstallationComponentConversionStrategy {
}

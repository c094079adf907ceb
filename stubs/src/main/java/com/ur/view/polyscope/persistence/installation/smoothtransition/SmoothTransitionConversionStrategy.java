// Stand-in of the host GUI: converts the smooth transition settings for installation files.
package com.ur.view.polyscope.persistence.installation.smoothtransition;

import com.ur.polyscope.installation.InstallationComponentConversionStrategy;

public class SmoothTransitionConversionStrategy implements InstallationComponentConversionStrategy {
}

// Stand-in of the host GUI: converts the motion settings for installation files.
package com.ur.view.polyscope.persistence.installation.motionsettings;

import com.ur.polyscope.installation.InstallationComponentConversionStrategy;

public class MotionSettingsConversionStrategy implements InstallationComponentConversionStrategy {
}

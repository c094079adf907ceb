// Stand-in of the host GUI: motion settings of the installation.
package com.ur.view.polyscope.persistence.installation.motionsettings;

import com.ur.polyscope.installation.InstallationComponent;

public class MotionSettingsConfiguration implements InstallationComponent {
}

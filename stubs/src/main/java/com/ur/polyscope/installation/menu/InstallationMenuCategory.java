// Stand-in of the host GUI: sections of the installation menu.
package com.ur.polyscope.installation.menu;

public enum InstallationMenuCategory {
	GENERAL, MOTION, SAFETY, FEATURES, FIELDBUS, URCAPS
}

// Stand-in of the host GUI: a URCap installation contribution that names its menu section.
package com.ur.polyscope.urcaps.extensions.installationnodecontribution.menu;

public interface InstallationMenuCategory {
	enum InstallationMenu {
		SAFETY, FEATURES, FIELDBUS
	}

	InstallationMenu getInstallationMenu();
}

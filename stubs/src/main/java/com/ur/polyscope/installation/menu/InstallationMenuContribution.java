// Stand-in of the host GUI: an installation menu item in a section.
package com.ur.polyscope.installation.menu;

import com.ur.swing.extensible.MenuExtension;

import javax.swing.Action;

public class InstallationMenuContribution extends MenuExtension.EnumMenuContribution<InstallationMenuCategory> {
	public InstallationMenuContribution(Action action, InstallationMenuCategory category) {
		super(action, category);
	}
}

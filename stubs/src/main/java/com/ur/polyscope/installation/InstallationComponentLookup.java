// Stand-in of the host GUI: looks up a component of the current installation.
package com.ur.polyscope.installation;

import gui.installation.RobotInstallationLookupService;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class InstallationComponentLookup {
	private final RobotInstallationLookupService lookup;

	@Inject
	public InstallationComponentLookup(RobotInstallationLookupService lookup) {
		this.lookup = lookup;
	}

	public <T> T getComponent(Class<T> type) {
		Installation installation = lookup.getInstallation();
		return installation == null ? null : installation.getComponent(type);
	}
}

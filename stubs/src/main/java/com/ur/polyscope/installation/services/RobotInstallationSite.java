// Stand-in of the host GUI: the current installation and whether it has unsaved changes.
package com.ur.polyscope.installation.services;

import com.ur.polyscope.installation.Installation;
import com.ur.polyscope.installation.InstallationStateListener;
import com.ur.util.event.EventNotificationService;

import gui.installation.RobotInstallationLookupService;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RobotInstallationSite {
	private final RobotInstallationLookupService lookup;
	private volatile boolean modified;

	@Inject
	public RobotInstallationSite(RobotInstallationLookupService lookup) {
		this.lookup = lookup;
		EventNotificationService.register(this, InstallationStateListener.class, new InstallationStateListener() {
			@Override
			public void installationLoaded(Installation installation) {
				modified = false;
			}

			@Override
			public void installationModified() {
				modified = true;
			}

			@Override
			public void installationSaved() {
				modified = false;
			}
		});
	}

	public Installation getInstallation() {
		return lookup.getInstallation();
	}

	public boolean hasModifications() {
		return modified;
	}
}

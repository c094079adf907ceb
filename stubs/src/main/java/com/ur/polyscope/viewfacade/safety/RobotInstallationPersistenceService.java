// Stand-in of the host GUI: saves an installation to its file and tells the listeners.
package com.ur.polyscope.viewfacade.safety;

import com.ur.polyscope.installation.Installation;
import com.ur.polyscope.installation.InstallationStateListener;
import com.ur.util.event.EventNotificationService;

import javax.inject.Singleton;

@Singleton
public class RobotInstallationPersistenceService {
	public void save(Installation installation) {
		installation.write();
		EventNotificationService.notify(InstallationStateListener.class, InstallationStateListener::installationSaved);
	}
}

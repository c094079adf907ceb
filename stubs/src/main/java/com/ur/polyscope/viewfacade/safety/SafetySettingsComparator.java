// Stand-in of the host GUI: carries the safety settings of the current installation over to a new one.
package com.ur.polyscope.viewfacade.safety;

import com.ur.polyscope.installation.Installation;
import com.ur.polyscope.installation.InstallationComponent;

import gui.installation.RobotInstallationLookupService;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.inject.Singleton;

@Singleton
public class SafetySettingsComparator {
	/** The stand-in keeps no safety apart from the rest, so every component of the current installation is kept. */
	public Set<InstallationComponent> createInstallationComponentsWithExistingSafety(RobotInstallationLookupService lookup) {
		Set<InstallationComponent> result = new LinkedHashSet<>();
		Installation installation = lookup.getInstallation();
		if (installation != null) {
			installation.getComponents().stream().filter(InstallationComponent.class::isInstance)
					.forEach(c -> result.add((InstallationComponent) c));
		}
		return result;
	}
}

// Stand-in of the host GUI: a program file as a resource, with the installation it uses.
package com.ur.polyscope.concept.operations.resource;

import com.ur.polyscope.concept.operations.location.ConceptLocation;

public interface ProgramResource {
	InstallationResource getInstallation();

	boolean setInstallation(InstallationResource installation);

	boolean setInstallation(ConceptLocation installation);

	ConceptLocation getLocation();

	boolean exists();
}

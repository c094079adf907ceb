// Stand-in of the host GUI: gives the program and installation resources at a location.
package com.ur.polyscope.concept.operations;

import com.ur.polyscope.concept.operations.location.ConceptLocation;
import com.ur.polyscope.concept.operations.resource.InstallationResource;
import com.ur.polyscope.concept.operations.resource.ProgramResource;

public interface ProgramInstallationService {
	ProgramResource getProgram(ConceptLocation source);

	InstallationResource getInstallation(ConceptLocation source);
}

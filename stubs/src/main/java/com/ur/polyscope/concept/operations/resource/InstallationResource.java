// Stand-in of the host GUI: an installation file as a resource.
package com.ur.polyscope.concept.operations.resource;

import com.ur.polyscope.concept.operations.location.ConceptLocation;

public interface InstallationResource {
	ConceptLocation getLocation();

	boolean exists();
}

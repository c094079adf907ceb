// Stand-in of the host GUI: the concept types.
package com.ur.polyscope.concept.operations.location;

public class Types {
	public static ConceptType getInstallation() {
		return ConceptType.INSTALLATION;
	}
}

// Stand-in of the host GUI: kind of a concept file, with its file extension.
package com.ur.polyscope.concept.operations.location;

public enum ConceptType {
	PROGRAM(".urp"), INSTALLATION(".installation");

	final String extension;

	ConceptType(String extension) {
		this.extension = extension;
	}
}

// Stand-in of the host GUI: makes concept locations.
package com.ur.polyscope.concept.operations.location;

import java.io.File;

import javax.inject.Singleton;

@Singleton
public class ConceptLocationFactory {
	/** The full path adds the type's extension unless the name already ends with it. */
	public ConceptLocation get(String name, String parentPath, ConceptType type) {
		String fileName = name.endsWith(type.extension) ? name : name + type.extension;
		return new ConceptLocation(name, parentPath, new File(parentPath, fileName).getPath());
	}
}

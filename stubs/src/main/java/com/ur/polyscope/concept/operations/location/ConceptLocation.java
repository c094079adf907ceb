// Stand-in of the host GUI: where a program or installation file is (name, folder, full path).
package com.ur.polyscope.concept.operations.location;

import java.util.Objects;

public final class ConceptLocation {
	private final String name;
	private final String path;
	private final String fullPath;

	public ConceptLocation(String name, String path, String fullPath) {
		this.name = name;
		this.path = path;
		this.fullPath = fullPath;
	}

	public String getName() {
		return name;
	}

	/** The folder that holds the file. */
	public String getPath() {
		return path;
	}

	public String getFullPath() {
		return fullPath;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ConceptLocation)) {
			return false;
		}
		ConceptLocation other = (ConceptLocation) o;
		return name.equals(other.name) && path.equals(other.path) && fullPath.equals(other.fullPath);
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, path, fullPath);
	}

	@Override
	public String toString() {
		return fullPath;
	}
}

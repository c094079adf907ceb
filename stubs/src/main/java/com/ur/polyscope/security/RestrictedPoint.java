// Stand-in of the host GUI: a point of the GUI whose access a privilege decides.
package com.ur.polyscope.security;

public interface RestrictedPoint<L> {
	String name();

	Class<L> getLevelType();
}

// Stand-in of the host GUI: the installation's default payload (none set: zero mass).
package com.ur.polyscope.payload.common;

import com.ur.polyscope.installation.InstallationComponent;
import com.ur.polyscope.valueobjects.Weight;

public class InstallationPayloadComponent implements InstallationComponent {
	private final Weight mass = Weight.ZERO;

	public Weight getMass() {
		return mass;
	}
}

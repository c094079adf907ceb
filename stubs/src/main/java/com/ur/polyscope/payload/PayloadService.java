// Stand-in of the host GUI: the payload of the current installation.
package com.ur.polyscope.payload;

import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PayloadService {
	private final InstallationComponentLookup lookup;

	@Inject
	public PayloadService(InstallationComponentLookup lookup) {
		this.lookup = lookup;
	}

	public InstallationPayloadComponent getInstallationDefaultPayload() {
		return lookup.getComponent(InstallationPayloadComponent.class);
	}
}

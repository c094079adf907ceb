// Stand-in of the host GUI: safe home position of the installation (disabled until set).
package com.ur.view.polyscope.persistence.installation.safehome;

import com.ur.monitor.model.JointPositionVector;
import com.ur.polyscope.installation.InstallationComponent;

public class SafeHomeSettings implements InstallationComponent {
	private boolean enabled;
	private JointPositionVector position;

	public boolean isEnabled() {
		return enabled;
	}

	public JointPositionVector getPosition() {
		return position;
	}

	public void setPosition(JointPositionVector position) {
		this.position = position;
		this.enabled = position != null;
	}
}

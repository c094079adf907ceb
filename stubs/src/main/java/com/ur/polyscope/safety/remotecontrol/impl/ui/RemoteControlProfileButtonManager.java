// Stand-in of the host GUI: the remote-control entries of the operational mode menu (none: the feature is off).
package com.ur.polyscope.safety.remotecontrol.impl.ui;

import com.ur.polyscope.security.accessmode.AccessMode;

import javax.inject.Singleton;
import javax.swing.JButton;
import javax.swing.JPopupMenu;

@Singleton
public class RemoteControlProfileButtonManager {
	public void populate(JPopupMenu menu) {
	}

	public void updateButtonsVisibility(AccessMode mode) {
	}

	public void update(JButton button, AccessMode mode) {
		button.setText(mode.name());
	}
}

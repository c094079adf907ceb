// Stand-in of the host GUI: shows a tooltip at the operational mode button.
package com.ur.polyscope.safety.remotecontrol.impl.ui;

public interface OperationalModeTooltip {
	void showTooltip(String html);
}

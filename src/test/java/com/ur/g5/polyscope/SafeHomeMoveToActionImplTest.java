/*
 * Captures the lines sent to the controller, starts a host and twice runs Home and then Move on
 * the Move screen. The first run expects a movej to the default pose (0, -π/2, 0, -π/2, 0, 0).
 * Before the second run the installation's SafeHomeSettings gets a position, and that run expects
 * a movej to it.
 */
package com.ur.g5.polyscope;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ur.injection.Builder;
import com.ur.monitor.model.JointPositionVector;
import com.ur.move.MoveTab;
import com.ur.view.polyscope.persistence.installation.safehome.SafeHomeSettings;

import gui.installation.RobotInstallationLookupService;
import gui.main.MainPanel;
import gui.main.TestHost;
import gui.tools.LanguagePack;

import java.util.List;

import org.junit.jupiter.api.Test;

class SafeHomeMoveToActionImplTest {

	/**
	 * Static, so the capture is in place when the class loads, before TestHost.start runs in the
	 * test.
	 */
	static final List<String> SENT = TestHost.controllerLines();

	/** The Move screen's Home moves to the default pose until the installation has a safe home, then to that. */
	@Test
	void homeMovesToTheInstallationsSafeHomeElseToTheDefaultPose() throws Exception {
		Builder builder = TestHost.start();
		MainPanel main = builder.get(MainPanel.class);
		JointPositionVector safeHome = new JointPositionVector(0.1, -1.2, 1.3, -0.4, 0.5, 0.6);
		for (JointPositionVector expected : new JointPositionVector[] {
				new JointPositionVector(0, -Math.PI / 2, 0, -Math.PI / 2, 0, 0), safeHome}) {
			TestHost.onEdt(() -> {
				main.switchTo(MoveTab.class);
				TestHost.button(main.getCurrentCard(), LanguagePack.getCommandNamesResource().Home()).doClick();
				TestHost.button(main.getCurrentCard(), "Move").doClick();
			});
			// The expected command is built from JointPositionVector's toString, so its text
			// format must match what is sent.
			assertTrue(SENT.contains("runScript movej(" + expected + ")"), expected::toString);
			// Set after the check, so only the second pass sees the safe home.
			builder.get(RobotInstallationLookupService.class).getInstallation().getComponent(SafeHomeSettings.class).setPosition(safeHome);
		}
	}
}

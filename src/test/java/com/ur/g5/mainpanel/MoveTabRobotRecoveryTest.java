package com.ur.g5.mainpanel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.ur.g5.TextResource;
import com.ur.injection.Builder;
import com.ur.move.MoveTab;
import com.ur.polyscope.initializerobot.RobotInitializationScreen;
import com.ur.polyscope.security.OperationalModeSource;
import com.ur.polyscope.security.UserAccessControl;
import com.ur.view.constants.dev.OperationalMode;

import gui.main.MainPanel;
import gui.main.TestHost;

import java.awt.Window;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class MoveTabRobotRecoveryTest {

	/** Recovery is refused with the local-control error in automatic mode with strict safety; manual mode recovers. */
	@Test
	void recoveryIsRefusedInAutomaticModeWithStrictSafety() throws Exception {
		Files.writeString(TestHost.home.resolve("robot.properties"), "safetyType=STRICT\n");
		Builder builder = TestHost.start();
		MainPanel main = builder.get(MainPanel.class);
		UserAccessControl access = builder.get(UserAccessControl.class);
		RobotInitializationScreen init = builder.get(RobotInitializationScreen.class);
		AbstractButton recovery = TestHost.find(init, "RECOVERY");
		TestHost.onEdt(() -> {
			access.setOperationalMode(OperationalModeSource.UI, OperationalMode.AUTOMATIC);
			main.switchTo(RobotInitializationScreen.class);
		});
		SwingUtilities.invokeLater(recovery::doClick);
		assertEquals(builder.get(TextResource.class).switchToLocalControl(), closeDialog());
		TestHost.settle();
		assertSame(init, TestHost.onEdt(main::getCurrentCard));

		TestHost.onEdt(() -> {
			access.setOperationalMode(OperationalModeSource.UI, OperationalMode.MANUAL);
			recovery.doClick();
			assertSame(MoveTab.class, main.getCurrentCard().getClass());
		});
	}

	/** Presses OK on the next dialog and returns its title. */
	static String closeDialog() throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window each : Window.getWindows()) {
				if (each instanceof JDialog && each.isShowing() && TestHost.button((JDialog) each, "OK") != null) {
					SwingUtilities.invokeLater(TestHost.button((JDialog) each, "OK")::doClick);
					return ((JDialog) each).getTitle();
				}
			}
			Thread.sleep(50);
		}
		return null;
	}
}

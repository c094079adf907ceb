/*
 * Writes safetyType=STRICT into robot.properties before the host starts, then presses Recovery on
 * the initialisation screen in Automatic and then in Manual operational mode. In Automatic the
 * press opens a dialog whose text begins with the switch-to-local-control message, and the
 * initialisation screen stays shown. In Manual the same button opens the Move screen directly.
 */
package com.ur.g5.mainpanel;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ur.g5.TextResource;
import com.ur.injection.Builder;
import com.ur.move.MoveTab;
import com.ur.polyscope.initializerobot.RobotInitializationScreen;
import com.ur.polyscope.security.OperationalModeSource;
import com.ur.polyscope.security.UserAccessControl;
import com.ur.view.constants.dev.OperationalMode;

import gui.main.MainPanel;
import gui.main.TestHost;

import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class MoveTabRobotRecoveryTest {

	/** Recovery is refused with the local-control error in automatic mode with strict safety; manual mode recovers. */
	@Test
	void recoveryIsRefusedInAutomaticModeWithStrictSafety() throws Exception {
		// Written before TestHost.start so that the setting is already in place when the host
		// starts.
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
		// Queued with invokeLater, so the test thread can answer the refusal dialog.
		SwingUtilities.invokeLater(recovery::doClick);
		assertTrue(TestHost.answerDialog("OK").join().startsWith(builder.get(TextResource.class).switchToLocalControl()));
		TestHost.settle();
		// After the refusal the initialisation screen is still the current card.
		assertSame(init, TestHost.onEdt(main::getCurrentCard));

		TestHost.onEdt(() -> {
			access.setOperationalMode(OperationalModeSource.UI, OperationalMode.MANUAL);
			// In Manual no dialog is answered, so the click runs straight on the event thread and
			// switches to the Move screen.
			recovery.doClick();
			assertSame(MoveTab.class, main.getCurrentCard().getClass());
		});
	}
}

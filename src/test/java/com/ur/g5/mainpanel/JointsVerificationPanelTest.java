/*
 * Walks the robot initialisation screen on the simulated controller: from the decoration's button
 * to that screen, into joint-ID verification and back, then through recovery and failure. SENT
 * keeps every controller line of the run and is checked with contains, so the order of the steps
 * matters. The verification panel found in the first step is used again later, after
 * VALIDATE_JOINT_ID opens it a second time.
 */
package com.ur.g5.mainpanel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ur.g5.TextResource;
import com.ur.g5.polyscope.PolyScopeDecoration;
import com.ur.injection.Builder;
import com.ur.monitor.SimulatedController;
import com.ur.move.MoveTab;
import com.ur.polyscope.initializerobot.RobotInitializationScreen;
import com.ur.view.constants.dev.RobotMode;

import gui.main.MainPanel;
import gui.main.TestHost;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class JointsVerificationPanelTest {

	static final List<String> SENT = TestHost.controllerLines();

	/**
	 * The footer opens the initialisation screen; joint-ID verification's OK sends "save joint ids" only after
	 * Yes and goes back; Recovery opens the Move screen in recovery; Fail sends "power off" and goes back.
	 */
	@Test
	void verifiesJointIdsAndRecoversFromTheInitialisationScreen() throws Exception {
		Builder builder = TestHost.start();
		MainPanel main = builder.get(MainPanel.class);
		TextResource texts = builder.get(TextResource.class);
		TestHost.onEdt(() -> TestHost.button(builder.get(PolyScopeDecoration.class), "Initialize robot").doClick());
		RobotInitializationScreen init = builder.get(RobotInitializationScreen.class);
		assertSame(init, TestHost.onEdt(main::getCurrentCard));

		TestHost.onEdt(() -> TestHost.<AbstractButton>find(init, "VALIDATE_JOINT_ID").doClick());
		JointsVerificationPanel verification = (JointsVerificationPanel) TestHost.onEdt(main::getCurrentCard);
		AbstractButton ok = TestHost.button(verification, texts.jointsOk());
		// No comes first: nothing is sent and verification stays shown; Yes then sends the line
		// and goes back, and it must come second because contains stays true afterwards.
		for (String answer : new String[] {texts.No(), texts.Yes()}) {
			CompletableFuture<String> answering = TestHost.answerDialog(answer);
			// Queued with invokeLater, so the test thread stays free to answer the confirmation
			// dialog.
			SwingUtilities.invokeLater(ok::doClick);
			answering.join();
			TestHost.settle();
			assertEquals(answer.equals(texts.Yes()), SENT.contains("runScript save joint ids"));
			assertSame(answer.equals(texts.Yes()) ? init : verification, TestHost.onEdt(main::getCurrentCard));
		}

		TestHost.onEdt(() -> {
			TestHost.<AbstractButton>find(init, "RECOVERY").doClick();
			assertSame(MoveTab.class, main.getCurrentCard().getClass());
			// The Move screen's first component is a label whose text names the RECOVERY mode it
			// was opened in.
			assertTrue(((JLabel) main.getCurrentCard().getComponent(0)).getText().contains("RECOVERY"));
			// Going back returns to the initialisation screen, so VALIDATE_JOINT_ID can open
			// verification again.
			main.navigateBack();
			TestHost.<AbstractButton>find(init, "VALIDATE_JOINT_ID").doClick();
			// Checked before Fail is pressed, so the power-off line found afterwards can only come
			// from Fail.
			assertFalse(SENT.contains("runScript power off"));
			TestHost.button(verification, texts.jointsFailed()).doClick();
			assertSame(init, main.getCurrentCard());
		});
		assertTrue(SENT.contains("runScript power off"));
		// The simulated controller must have reached POWER_OFF, not just have been sent the line.
		assertSame(RobotMode.POWER_OFF, SimulatedController.get().getState().robotMode);
	}
}

/*
 * Drives the Expert screen's joint zeroing card on one started host and checks what the simulated
 * controller is sent. Both tests run in a fixed order on that shared host, since the second powers
 * the robot off and the first needs joints that can be picked. openJointZeroing is the shared
 * route to the card for both tests. SENT collects controller lines for the whole class, so
 * assertions filter it by prefix rather than expecting it to be empty.
 */
package com.ur.g5.expert;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ur.g5.TextResource;
import com.ur.injection.Builder;
import com.ur.polyscope.controllerinterface.ControllerInterface;
import com.ur.polyscope.program.ProgramModeHolder;
import com.ur.swing.CardPanel;

import gui.main.MainPanel;
import gui.main.TestHost;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Joint zeroing without passwords (the Expert screen opens without a prompt). The robot is powered off last. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class JointZeroingSelectionPanelTest {

	/**
	 * Shared by both tests and never cleared here, so checks look only at lines that start with
	 * "zeroJoints".
	 */
	static final List<String> SENT = TestHost.controllerLines();
	static Builder builder;
	static MainPanel main;
	static TextResource texts;
	static com.ur.i18n.TextResource names;

	@BeforeAll
	static void start() throws Exception {
		builder = TestHost.start();
		main = builder.get(MainPanel.class);
		texts = builder.get(TextResource.class);
		names = builder.get(com.ur.i18n.TextResource.class);
	}

	/** The mask of the selected joints, BASE..WRIST3, is sent only after Yes; the success dialog's OK leaves the screen. */
	@Test
	@Order(1)
	void sendsTheSelectedJointsMaskAfterConfirmation() throws Exception {
		CardPanel before = TestHost.onEdt(main::getCurrentCard);
		ExpertTab tab = openJointZeroing();
		// Opening the screen without a password still puts the program into Calibration mode.
		assertEquals(ProgramModeHolder.ProgramMode.Calibration, builder.get(ProgramModeHolder.class).getMode(), "no password: calibration mode set all the same");
		AbstractButton zero = TestHost.button(tab, texts.zeroJoints());
		TestHost.onEdt(() -> {
			assertFalse(zero.isEnabled());
			// Selecting joints 0, 2 and 5 should give the mask 101001, read from BASE to WRIST3
			// with a 1 for each selected joint.
			for (String joint : new String[] {names.joint0Name(), names.joint2Name(), names.joint5Name()}) {
				TestHost.button(tab, joint).doClick();
			}
			assertTrue(zero.isEnabled());
		});

		// The answer is registered before the click, and the click is queued with invokeLater
		// rather than run through onEdt, so the test thread is free to answer the confirmation
		// dialog.
		CompletableFuture<String> no = TestHost.answerDialog(names.No());
		SwingUtilities.invokeLater(zero::doClick);
		no.join();
		TestHost.settle();
		assertFalse(SENT.stream().anyMatch(each -> each.startsWith("zeroJoints")), "nothing sent on No");

		CompletableFuture<String> yes = TestHost.answerDialog(names.Yes());
		CompletableFuture<String> ok = TestHost.answerDialog("OK");
		SwingUtilities.invokeLater(zero::doClick);
		yes.join();
		ok.join();
		TestHost.settle();
		// Exactly one zeroJoints line: the No round sent none, and the Yes round sent the mask for
		// joints 0, 2 and 5.
		assertEquals(List.of("zeroJoints 101001"), SENT.stream().filter(each -> each.startsWith("zeroJoints")).toList());
		// OK on the success dialog returns to the card that was shown before the Expert screen
		// opened.
		assertSame(before, TestHost.onEdt(main::getCurrentCard));
	}

	/** No joint can be selected or zeroed while the robot is neither IDLE nor RUNNING. */
	@Test
	@Order(2)
	void offersNoZeroingWhileTheRobotIsPoweredOff() throws Exception {
		ExpertTab tab = openJointZeroing();
		AbstractButton base = TestHost.button(tab, names.joint0Name());
		AbstractButton all = TestHost.button(tab, texts.allJoints());
		AbstractButton zero = TestHost.button(tab, texts.zeroJoints());
		// One selected joint is enough to enable the zero button, so its disabling afterwards
		// shows that the power-off took effect.
		TestHost.onEdt(() -> base.doClick());
		assertTrue(TestHost.onEdt(zero::isEnabled));
		// The robot is powered off only in the last ordered test, because the shared host stays
		// powered off afterwards.
		builder.get(ControllerInterface.class).runScript("power off");
		TestHost.await(() -> !base.isEnabled() && !all.isEnabled() && !zero.isEnabled());
	}

	/** Opens the Expert screen from the About dialog and its joint zeroing card; waits until the joints can be picked. */
	static ExpertTab openJointZeroing() throws Exception {
		ExpertTab tab = ExpertTabTest.openExpertScreen(builder, null);
		TestHost.onEdt(() -> TestHost.button(tab, texts.jointZeroing()).doClick());
		AbstractButton base = TestHost.button(tab, names.joint0Name());
		// The joint buttons need not be enabled at once after the card opens, so the helper waits
		// for them rather than asserting.
		TestHost.await(base::isEnabled);
		return tab;
	}
}

/*
 * Starts one host with HARDCODED and ADMIN passwords and checks the Expert screen and its file
 * editor. Tests run in @Order order, and the test without an order runs after the ordered one.
 * openExpertScreen registers answers for the About dialog and the password prompt before it
 * triggers the dialog on the event thread. It then waits for the answers, and
 * FTCalibrationFeatureToggleTest uses the same helper.
 */
package com.ur.g5.expert;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.ur.g5.TextResource;
import com.ur.injection.Builder;
import com.ur.polyscope.calibration.MainCalibrationImpl;
import com.ur.polyscope.program.ProgramModeHolder;
import com.ur.swing.CardPanel;
import com.ur.swing.flippable.FlippablePanel;
import com.ur.view.about.ShowAboutDialogAction;

import gui.main.MainPanel;
import gui.main.OnScreenFileEditor;
import gui.main.TestHost;

import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The Expert screen and its file editor, with a HARDCODED and an ADMIN password defined (the Expert screen first: it starts outside calibration mode). */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ExpertTabTest {

	/**
	 * Static so that every test works with the host started once in start.
	 */
	static Builder builder;
	static MainPanel main;

	@BeforeAll
	static void start() throws Exception {
		// Written before the host starts, so both passwords are in place from the first test on.
		Files.writeString(TestHost.home.resolve("passwords.properties"), "HARDCODED=hard\nADMIN=admin\n");
		builder = TestHost.start();
		main = builder.get(MainPanel.class);
	}

	/** Only the HARDCODED password opens the Expert screen, in calibration mode; the sidebar switches cards; Exit goes back. */
	@Test
	@Order(1)
	void expertScreenOpensBehindTheHardcodedPasswordInCalibrationMode() throws Exception {
		ProgramModeHolder modes = builder.get(ProgramModeHolder.class);
		CardPanel before = TestHost.onEdt(main::getCurrentCard);
		openExpertScreen(builder, "wrong");
		// openExpertScreen does not wait when the password is "wrong", so pending events are
		// settled here before the checks.
		TestHost.settle();
		assertSame(before, TestHost.onEdt(main::getCurrentCard));
		assertNotEquals(ProgramModeHolder.ProgramMode.Calibration, modes.getMode());

		ExpertTab tab = openExpertScreen(builder, "hard");
		assertEquals(ProgramModeHolder.ProgramMode.Calibration, modes.getMode());
		TextResource texts = builder.get(TextResource.class);
		FlippablePanel cards = TestHost.find(tab, FlippablePanel.class);
		// The clicks run on the event thread, so each card switch can be checked right after its
		// click.
		TestHost.onEdt(() -> {
			// A button lookup gives null when no button has that text.
			assertNull(TestHost.button(tab, texts.forceTorqueCalibration()), "no F/T entry without ft_calibration");
			TestHost.button(tab, texts.jointZeroing()).doClick();
			assertSame(JointZeroingPanel.class, cards.getCurrentCard().getClass());
			TestHost.button(tab, builder.get(com.ur.i18n.TextResource.class).tabCalibration()).doClick();
			assertSame(MainCalibrationImpl.class, cards.getCurrentCard().getClass());
			TestHost.header(tab, ExpertTab.EXIT_EXPERT_SCREEN).doClick();
			assertSame(before, main.getCurrentCard());
		});
	}

	/** The file editor asks the ADMIN password; a failed login shows the locked panel, the right one the editor. */
	@Test
	void fileEditorOpensBehindTheAdminPasswordElseTheLockedPanel() throws Exception {
		ExpertTab tab = openExpertScreen(builder, "hard");
		FlippablePanel cards = TestHost.find(tab, FlippablePanel.class);
		AbstractButton fileEditor = TestHost.button(tab, builder.get(com.ur.i18n.TextResource.class).fileEditor());
		// Order matters: "wrong" is tried first and shows the locked panel, then "admin" opens the
		// editor in the same tab.
		for (String password : new String[] {"wrong", "admin"}) {
			CompletableFuture<String> answer = TestHost.answerDialog("OK", password);
			// invokeLater keeps the test thread free while the dialog waits, and join blocks until
			// the dialog has been answered.
			SwingUtilities.invokeLater(fileEditor::doClick);
			answer.join();
			Class<?> expected = password.equals("admin") ? OnScreenFileEditor.class : ExpertLockedPanel.class;
			// The card switch can come after the answered dialog, so the check polls.
			TestHost.await(() -> cards.getCurrentCard().getClass() == expected);
		}
	}

	/** Opens the About dialog, presses its expert entry and answers the password prompt when a password is given. */
	static ExpertTab openExpertScreen(Builder builder, String password) throws Exception {
		// Both answers are registered before the action runs, because the About dialog and then
		// the password prompt appear only after it.
		CompletableFuture<String> entry = TestHost.answerDialog("Kinematics Calibration");
		// A null password means no prompt is answered.
		CompletableFuture<String> answer = password == null ? null : TestHost.answerDialog("OK", password);
		SwingUtilities.invokeLater(() -> builder.get(ShowAboutDialogAction.class).actionPerformed(null));
		entry.join();
		if (answer != null) {
			answer.join();
		}
		ExpertTab tab = builder.get(ExpertTab.class);
		// With "wrong" the Expert tab never becomes current, so waiting would not end. The caller
		// checks that case instead.
		if (!"wrong".equals(password)) {
			TestHost.await(() -> builder.get(MainPanel.class).getCurrentCard() == tab);
		}
		return tab;
	}
}

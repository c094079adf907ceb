package com.ur.g5.expert;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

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

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** E1 and E3, with a HARDCODED and an ADMIN password defined (E1 first: it starts outside calibration mode). */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ExpertTabTest {

	static Builder builder;
	static MainPanel main;

	@BeforeAll
	static void start() throws Exception {
		Files.writeString(TestHost.home.resolve("passwords.properties"), "HARDCODED=hard\nADMIN=admin\n");
		builder = TestHost.start();
		main = builder.get(MainPanel.class);
	}

	/** E1: only the HARDCODED password opens the Expert screen, in calibration mode; the sidebar switches cards; Exit goes back. */
	@Test
	@Order(1)
	void expertScreenOpensBehindTheHardcodedPasswordInCalibrationMode() throws Exception {
		ProgramModeHolder modes = builder.get(ProgramModeHolder.class);
		CardPanel before = TestHost.onEdt(main::getCurrentCard);
		openExpertScreen("wrong");
		TestHost.settle();
		assertSame(before, TestHost.onEdt(main::getCurrentCard));
		assertNotEquals(ProgramModeHolder.ProgramMode.Calibration, modes.getMode());

		ExpertTab tab = openExpertScreen("hard");
		assertEquals(ProgramModeHolder.ProgramMode.Calibration, modes.getMode());
		TextResource texts = builder.get(TextResource.class);
		FlippablePanel cards = find(tab, FlippablePanel.class, each -> true);
		TestHost.onEdt(() -> {
			assertNull(TestHost.button(tab, texts.forceTorqueCalibration()), "no F/T entry without ft_calibration");
			TestHost.button(tab, texts.jointZeroing()).doClick();
			assertSame(JointZeroingPanel.class, cards.getCurrentCard().getClass());
			TestHost.button(tab, builder.get(com.ur.i18n.TextResource.class).tabCalibration()).doClick();
			assertSame(MainCalibrationImpl.class, cards.getCurrentCard().getClass());
			find(tab, AbstractButton.class, each -> each.getAction() != null
					&& ExpertTab.EXIT_EXPERT_SCREEN.equals(each.getAction().getValue("InternalName")))
					.doClick();
			assertSame(before, main.getCurrentCard());
		});
	}

	/** E3: the file editor asks the ADMIN password; a failed login shows the locked panel, the right one the editor. */
	@Test
	void fileEditorOpensBehindTheAdminPasswordElseTheLockedPanel() throws Exception {
		ExpertTab tab = openExpertScreen("hard");
		FlippablePanel cards = find(tab, FlippablePanel.class, each -> true);
		AbstractButton fileEditor = TestHost.button(tab, builder.get(com.ur.i18n.TextResource.class).fileEditor());
		for (String password : new String[] {"wrong", "admin"}) {
			Thread answer = answerPassword(password);
			SwingUtilities.invokeLater(fileEditor::doClick);
			answer.join();
			Class<?> expected = password.equals("admin") ? OnScreenFileEditor.class : ExpertLockedPanel.class;
			await(() -> cards.getCurrentCard().getClass() == expected);
		}
	}

	/** Opens the About dialog, presses its expert entry and answers the password prompt. */
	static ExpertTab openExpertScreen(String password) throws Exception {
		Thread entry = TestHost.answerDialog("Kinematics Calibration");
		Thread answer = answerPassword(password);
		SwingUtilities.invokeLater(() -> builder.get(ShowAboutDialogAction.class).actionPerformed(null));
		entry.join();
		answer.join();
		ExpertTab tab = builder.get(ExpertTab.class);
		if (password.equals("hard")) {
			await(() -> main.getCurrentCard() == tab);
		}
		return tab;
	}

	/** Types the password into the next password dialog and presses OK. */
	static Thread answerPassword(String password) {
		Thread answer = new Thread(() -> {
			try {
				for (int i = 0; i < 200; i++) {
					for (Window each : Window.getWindows()) {
						JPasswordField field = each instanceof JDialog && each.isShowing()
								? find((JDialog) each, JPasswordField.class, f -> true) : null;
						if (field != null) {
							SwingUtilities.invokeLater(() -> {
								field.setText(password);
								TestHost.button((JDialog) each, "OK").doClick();
							});
							return;
						}
					}
					Thread.sleep(50);
				}
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		answer.start();
		return answer;
	}

	static <T> T find(Container root, Class<T> type, Predicate<T> test) {
		for (Component each : root.getComponents()) {
			if (type.isInstance(each) && test.test(type.cast(each))) {
				return type.cast(each);
			}
			T found = each instanceof Container ? find((Container) each, type, test) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200 && !TestHost.onEdt(condition); i++) {
			Thread.sleep(50);
		}
		assertTrue(TestHost.onEdt(condition), "condition reached in time");
	}
}

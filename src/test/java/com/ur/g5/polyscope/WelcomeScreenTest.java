package com.ur.g5.polyscope;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ur.g5.installation.InstallationTab;

import gui.main.MainPanel;
import gui.main.TestHost;
import gui.polyscope.ProgramTab;
import gui.polyscope.RunTab;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.nio.file.Files;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WelcomeScreenTest {

	/** S3: each button opens its screen; "don't show again" is stored and the next start opens Run. */
	@BeforeAll
	static void settingsFolder() {
		assertNotNull(TestHost.home);
	}

	@Test
	void buttonsOpenTheirScreensAndDontShowAgainIsHonouredAtTheNextStart() throws Exception {
		assertSame(RunTab.class, clickOnWelcome(WelcomeScreen.RUN_BUTTON));
		assertSame(ProgramTab.class, clickOnWelcome(WelcomeScreen.PROGRAM_BUTTON));
		assertSame(InstallationTab.class, clickOnWelcome("Configure the robot installation"));

		MainPanel mainPanel = TestHost.start().get(MainPanel.class);
		TestHost.onEdt(() -> checkBox(mainPanel.getCurrentCard()).doClick());
		assertTrue(Files.readString(TestHost.home.resolve("welcome.properties")).contains("showWelcomeScreen=false"));
		assertSame(RunTab.class, TestHost.start().get(MainPanel.class).getCurrentCard().getClass());
	}

	/** Starts afresh, clicks the Welcome screen's component named or labelled so, answers the new card. */
	private static Class<?> clickOnWelcome(String nameOrText) throws Exception {
		MainPanel mainPanel = TestHost.start().get(MainPanel.class);
		return TestHost.onEdt(() -> {
			assertSame(WelcomeScreen.class, mainPanel.getCurrentCard().getClass());
			Component target = find(mainPanel.getCurrentCard(), nameOrText);
			target.dispatchEvent(new MouseEvent(target, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
			return mainPanel.getCurrentCard().getClass();
		});
	}

	private static Component find(Container root, String nameOrText) {
		for (Component each : root.getComponents()) {
			if (nameOrText.equals(each.getName())
					|| each instanceof JLabel && ((JLabel) each).getText() != null && ((JLabel) each).getText().contains(nameOrText)) {
				return each;
			}
			Component found = each instanceof Container ? find((Container) each, nameOrText) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static JCheckBox checkBox(Container root) {
		for (Component each : root.getComponents()) {
			JCheckBox found = each instanceof JCheckBox ? (JCheckBox) each : each instanceof Container ? checkBox((Container) each) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}

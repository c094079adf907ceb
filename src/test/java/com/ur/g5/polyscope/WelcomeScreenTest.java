/*
 * Each check starts a fresh host through TestHost.start. clickOnWelcome finds a component by its
 * name or label text, sends it a mouse click, and reports the class of the card shown afterwards.
 * The first test also ticks the checkbox, reads welcome.properties, and expects the next start to
 * open Run directly. The second test enters the Welcome screen a second time through Settings and
 * checks that its buttons are not added twice.
 */
package com.ur.g5.polyscope;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ur.g5.installation.InstallationTab;
import com.ur.injection.Builder;
import com.ur.swing.CardPanel;

import gui.main.MainPanel;
import gui.main.TestHost;
import gui.polyscope.ProgramTab;
import gui.polyscope.RunTab;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class WelcomeScreenTest {

	/** Each button opens its screen; "don't show again" is stored and the next start opens Run. */
	@Test
	void buttonsOpenTheirScreensAndDontShowAgainIsHonouredAtTheNextStart() throws Exception {
		assertSame(RunTab.class, clickOnWelcome(WelcomeScreen.RUN_BUTTON));
		assertSame(ProgramTab.class, clickOnWelcome(WelcomeScreen.PROGRAM_BUTTON));
		// Matched by label text, since no name constant is used for this button.
		assertSame(InstallationTab.class, clickOnWelcome("Configure the robot installation"));

		MainPanel mainPanel = TestHost.start().get(MainPanel.class);
		// Clicks the first JCheckBox found on the Welcome card.
		TestHost.onEdt(() -> TestHost.find(mainPanel.getCurrentCard(), JCheckBox.class).doClick());
		assertTrue(Files.readString(TestHost.home.resolve("welcome.properties")).contains("showWelcomeScreen=false"));
		// A new start reads the stored setting and skips the Welcome screen.
		assertSame(RunTab.class, TestHost.start().get(MainPanel.class).getCurrentCard().getClass());
	}

	/** Welcome > Settings > Exit enters the Welcome screen again, which shows each button once. */
	@Test
	void enteredAgainShowsEachButtonOnce() throws Exception {
		Builder builder = TestHost.start();
		MainPanel mainPanel = builder.get(MainPanel.class);
		HeaderActionFactory actions = builder.get(HeaderActionFactory.class);
		// Called with a null event; the settings action below gets an event whose source is the
		// main panel.
		TestHost.onEdt(() -> actions.createShowWelcomeScreen().actionPerformed(null));
		TestHost.onEdt(() -> actions.createShowSettingsScreenAction().actionPerformed(new ActionEvent(mainPanel, ActionEvent.ACTION_PERFORMED, null)));
		TestHost.onEdt(() -> TestHost.button(mainPanel.getCurrentCard(), "Exit").doClick());
		CardPanel welcome = mainPanel.getCurrentCard();
		assertSame(WelcomeScreen.class, welcome.getClass());
		// Exactly one match shows that entering the screen again did not add the buttons a second
		// time.
		assertEquals(1, count(welcome, WelcomeScreen.RUN_BUTTON));
		assertEquals(1, count(welcome, "Configure the robot installation"));
	}

	/** Starts afresh, clicks the Welcome screen's component named or labelled so, answers the new card. */
	private static Class<?> clickOnWelcome(String nameOrText) throws Exception {
		MainPanel mainPanel = TestHost.start().get(MainPanel.class);
		return TestHost.onEdt(() -> {
			assertSame(WelcomeScreen.class, mainPanel.getCurrentCard().getClass());
			Component target = TestHost.find(mainPanel.getCurrentCard(), Component.class, each -> shows(each, nameOrText));
			// Dispatched directly to the component as one click at (1, 1), so its mouse listeners
			// run at once on the EDT, before the card is read.
			target.dispatchEvent(new MouseEvent(target, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
			return mainPanel.getCurrentCard().getClass();
		});
	}

	private static boolean shows(Component each, String nameOrText) {
		// Matches on an exact component name, or on a JLabel whose non-null text contains the
		// string.
		return nameOrText.equals(each.getName())
				|| each instanceof JLabel && ((JLabel) each).getText() != null && ((JLabel) each).getText().contains(nameOrText);
	}

	private static int count(Container root, String nameOrText) {
		int result = 0;
		for (Component each : root.getComponents()) {
			// Counts the component itself and, through recursion, everything below it; any
			// Container child is searched, leaves add nothing more.
			result += (shows(each, nameOrText) ? 1 : 0) + (each instanceof Container ? count((Container) each, nameOrText) : 0);
		}
		return result;
	}
}

/*
 * Tests the settings screen reached through the header's show-settings action. One test walks the
 * four section buttons and checks which panel title each shows, then checks that Exit returns to
 * the Welcome screen. The other switches to Automatic and checks that restricted sections are
 * refused, whether asked for by button or by card request. A panel counts as shown when the
 * current card of the FlippablePanel contains a JLabel with its title. openSettings is public and
 * is reused by SetupRunScreenTabTest.
 */
package com.ur.g5.settingstab;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.ur.g5.polyscope.HeaderActionFactory;
import com.ur.g5.polyscope.WelcomeScreen;
import com.ur.g5.runscreen.SetupRunScreenTab;
import com.ur.injection.Builder;
import com.ur.polyscope.security.OperationalModeSource;
import com.ur.polyscope.security.UserAccessControl;
import com.ur.swing.CardPanel;
import com.ur.swing.flippable.FlippablePanel;
import com.ur.swing.platform.SetupSite;
import com.ur.view.constants.dev.OperationalMode;

import gui.main.MainPanel;
import gui.main.TestHost;

import java.awt.event.ActionEvent;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

public class SettingsTabTest {

	/** Settings from the hamburger menu shows the four sections with the contributed panels; Exit goes back. */
	@Test
	void settingsShowsTheContributedSectionsAndExitGoesBack() throws Exception {
		Builder builder = TestHost.start();
		MainPanel mainPanel = builder.get(MainPanel.class);
		SettingsTab settings = openSettings(builder);
		// Settings opens on the Language panel.
		assertShows(settings, "Language");
		// Each pair is the section button's text and the title of the panel that section shows
		// first.
		for (String[] sectionAndPanel : new String[][] {{"Password", "Password"}, {"System", "Network"}, {"Security", "General"},
				{"Preferences", "Language"}}) {
			TestHost.onEdt(() -> TestHost.button(settings, sectionAndPanel[0]).doClick());
			assertShows(settings, sectionAndPanel[1]);
		}
		TestHost.onEdt(() -> TestHost.button(settings, "Exit").doClick());
		assertSame(WelcomeScreen.class, mainPanel.getCurrentCard().getClass());
	}

	/** In Automatic a restricted section opens nothing and a card request shows the unrestricted card. */
	@Test
	void restrictedRequestsShowTheUnrestrictedCard() throws Exception {
		Builder builder = TestHost.start();
		SettingsTab settings = openSettings(builder);
		SetupSite site = builder.get(SetupSite.class);
		UserAccessControl access = builder.get(UserAccessControl.class);
		try {
			TestHost.onEdt(() -> access.setOperationalMode(OperationalModeSource.UI, OperationalMode.AUTOMATIC));
			TestHost.onEdt(() -> TestHost.button(settings, "Password").doClick());
			assertShows(settings, "Password");
			TestHost.onEdt(() -> TestHost.button(settings, "Security").doClick());
			// In Automatic, the Security button changes nothing, so Password stays shown.
			assertShows(settings, "Password");
			Class<? extends CardPanel> password = currentCard(settings).getClass();
			// A direct request for the Password card's class in Automatic lands on the Language
			// card instead.
			TestHost.onEdt(() -> site.internalSwitchTo(password));
			assertShows(settings, "Language");
		} finally {
			// Manual is restored before the last request, so the request is made with no
			// restriction in force.
			TestHost.onEdt(() -> access.setOperationalMode(OperationalModeSource.UI, OperationalMode.MANUAL));
		}
		TestHost.onEdt(() -> site.internalSwitchTo(SetupRunScreenTab.class));
		assertInstanceOf(SetupRunScreenTab.class, currentCard(settings));
	}

	/** Runs the hamburger menu's Settings item. */
	public static SettingsTab openSettings(Builder builder) throws Exception {
		MainPanel mainPanel = builder.get(MainPanel.class);
		// The action is invoked directly with a synthetic event rather than by opening the
		// hamburger menu.
		TestHost.onEdt(() -> builder.get(HeaderActionFactory.class).createShowSettingsScreenAction()
				.actionPerformed(new ActionEvent(mainPanel, ActionEvent.ACTION_PERFORMED, null)));
		TestHost.settle();
		// The cast relies on the action having made the settings screen the current card.
		return (SettingsTab) mainPanel.getCurrentCard();
	}

	private static CardPanel currentCard(SettingsTab settings) {
		return TestHost.find(settings, FlippablePanel.class).getCurrentCard();
	}

	private static void assertShows(SettingsTab settings, String panelTitle) throws Exception {
		TestHost.settle();
		assertNotNull(TestHost.find(currentCard(settings), JLabel.class, each -> panelTitle.equals(each.getText())), panelTitle);
	}
}

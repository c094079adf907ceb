/*
 * Starts a host, stacks a ProgramTab card on the EDT, and then checks that kickToInitScreen and
 * after it kickToRunScreen each land on their screen with the card stack emptied.
 */
package com.ur.g5.polyscope;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ur.injection.Builder;
import com.ur.polyscope.initializerobot.RobotInitializationScreen;
import com.ur.polyscope.security.KickToScreen;

import gui.main.MainPanel;
import gui.main.TestHost;
import gui.polyscope.ProgramTab;
import gui.polyscope.RunTab;

import org.junit.jupiter.api.Test;

class KickToScreenImplTest {

	/** A kick drops every stacked card and switches the main card. */
	@Test
	void kicksResetTheCardStackAndSwitchToInitAndRunScreens() throws Exception {
		Builder builder = TestHost.start();
		MainPanel mainPanel = builder.get(MainPanel.class);
		// Cast to the implementation class so the tested type is the one bound to KickToScreen.
		KickToScreenImpl kick = (KickToScreenImpl) builder.get(KickToScreen.class);
		TestHost.onEdt(() -> {
			mainPanel.stackCurrentCardAndSwitchTo(ProgramTab.class);
			kick.kickToInitScreen();
			assertSame(RobotInitializationScreen.class, mainPanel.getCurrentCard().getClass());
			assertTrue(mainPanel.getSwitchSupport().isCardStackEmpty());

			// Stacks a card again, so the second kick also has a stack to clear.
			mainPanel.stackCurrentCardAndSwitchTo(ProgramTab.class);
			kick.kickToRunScreen();
			assertSame(RunTab.class, mainPanel.getCurrentCard().getClass());
			assertTrue(mainPanel.getSwitchSupport().isCardStackEmpty());
		});
	}
}

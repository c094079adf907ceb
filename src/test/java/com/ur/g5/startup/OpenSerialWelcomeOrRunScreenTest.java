/*
 * Checks which card the program shows first after start, depending on settings in the test home.
 * With no robot.properties the Welcome screen comes first. An empty serialNumber leads to the
 * serial-number screen. After the properties file is deleted and the Welcome screen is switched
 * off, the Run tab comes first.
 */
package com.ur.g5.startup;

import static org.junit.jupiter.api.Assertions.assertSame;

import com.ur.g5.polyscope.WelcomeScreen;
import com.ur.view.serialnumber.SerialNumberScreenImpl;

import gui.main.MainPanel;
import gui.main.TestHost;
import gui.polyscope.RunTab;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class OpenSerialWelcomeOrRunScreenTest {

	/** Serial-number screen without a serial number, else Welcome while enabled, else Run. */
	@Test
	void firstScreenFollowsSerialNumberAndWelcomeSetting() throws Exception {
		assertSame(WelcomeScreen.class, firstCard());

		// An empty value counts as having no serial number.
		Files.writeString(TestHost.home.resolve("robot.properties"), "serialNumber=\n");
		assertSame(SerialNumberScreenImpl.class, firstCard());

		// The file is removed so the third case depends only on the Welcome setting.
		Files.delete(TestHost.home.resolve("robot.properties"));
		WelcomeScreen.setShowWelcomeScreen(false, true);
		assertSame(RunTab.class, firstCard());
	}

	private static Class<?> firstCard() throws Exception {
		// Each call starts a new program in the same home, so it sees the files written so far.
		MainPanel mainPanel = TestHost.start().get(MainPanel.class);
		return TestHost.onEdt(() -> mainPanel.getCurrentCard().getClass());
	}
}

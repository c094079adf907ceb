/*
 * Starts the whole application through URGUI.main and polls every 100 ms, up to 300 times (about
 * 30 seconds), for a showing frame that holds a HeaderMenu. It then checks that the frame also
 * holds the main panel and the footer, and that platform.properties in the settings home contains
 * a splashScreenTimer entry.
 */
package com.ur.g5.internal.impl;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ur.g5.polyscope.FooterPanel;
import com.ur.g5.polyscope.HeaderMenu;

import gui.main.MainPanel;
import gui.main.TestHost;
import gui.main.URGUI;

import java.awt.Frame;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class StartTest {

	/** The splash runs until the main window asks for focus, stores its time, then the window shows. */
	@Test
	void startShowsTheMainWindowAfterTheSplashAndStoresTheStartUpTime() throws Exception {
		// The settings home must already be set, because main is called only after this check.
		assertNotNull(TestHost.home, "settings folder set before the bundle starts");
		URGUI.main(new String[0]);
		Frame main = null;
		for (int i = 0; i < 300 && main == null; i++) {
			Thread.sleep(100);
			main = Arrays.stream(Frame.getFrames()).filter(each -> each.isShowing() && TestHost.find(each, HeaderMenu.class) != null)
					.findFirst().orElse(null);
		}
		assertNotNull(main, "main window shown");
		assertTrue(TestHost.find(main, MainPanel.class) != null && TestHost.find(main, FooterPanel.class) != null, "cards and footer shown");
		assertTrue(Files.readString(TestHost.home.resolve("platform.properties")).contains("splashScreenTimer="));
	}
}

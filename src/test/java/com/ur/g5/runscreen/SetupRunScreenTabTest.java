/*
 * Checks that the Run Screen settings checkbox persists across program starts. The test ticks the
 * box, reads run.properties from the test home, then starts a second program in the same home and
 * expects the setting and the checkbox to be on.
 */
package com.ur.g5.runscreen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ur.g5.settingstab.SettingsTab;
import com.ur.g5.settingstab.SettingsTabTest;
import com.ur.injection.Builder;

import gui.main.TestHost;

import java.io.FileReader;
import java.io.Reader;
import java.util.Properties;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.Test;

class SetupRunScreenTabTest {

	/** The Run Screen settings checkbox is stored in run.properties and shown again at the next start. */
	@Test
	void speedSliderSettingIsStoredAndReadBackAtTheNextStart() throws Exception {
		JCheckBox box = openRunScreenSettings(TestHost.start());
		// In the test home the setting starts off.
		assertFalse(box.isSelected());
		TestHost.onEdt((Runnable) box::doClick);
		// The file is read straight after the click with no settle, so the property must already
		// be written when the click returns.
		Properties stored = new Properties();
		try (Reader in = new FileReader(TestHost.home.resolve("run.properties").toFile())) {
			stored.load(in);
		}
		assertEquals("true", stored.getProperty(RunScreenSettings.SHOW_SPEED_SLIDER_ON_RUN_SCREEN));

		// A second start in the same home folder plays the part of the next start.
		Builder next = TestHost.start();
		assertTrue(next.get(RunScreenSettings.class).isShowSpeedSliderOnRunscreenEnabled());
		assertTrue(openRunScreenSettings(next).isSelected());
	}

	/** Settings from the hamburger menu, then its Run Screen entry; answers the checkbox shown. */
	private static JCheckBox openRunScreenSettings(Builder builder) throws Exception {
		SettingsTab settings = SettingsTabTest.openSettings(builder);
		TestHost.onEdt(() -> TestHost.button(settings, "Run Screen").doClick());
		TestHost.settle();
		SetupRunScreenTab tab = TestHost.find(settings, SetupRunScreenTab.class);
		// Finding the tab is not enough; its card must also be the one made visible.
		assertTrue(tab.isVisible(), "Run Screen card shown");
		return TestHost.find(tab, JCheckBox.class);
	}
}

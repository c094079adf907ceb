package com.ur.g5.runscreen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ur.g5.polyscope.HeaderActionFactory;
import com.ur.injection.Builder;

import gui.main.MainPanel;
import gui.main.TestHost;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.FileReader;
import java.io.Reader;
import java.util.Properties;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.Test;

class SetupRunScreenTabTest {

	/** R4: the Run Screen settings checkbox is stored in run.properties and shown again at the next start. */
	@Test
	void speedSliderSettingIsStoredAndReadBackAtTheNextStart() throws Exception {
		JCheckBox box = openRunScreenSettings(TestHost.start());
		assertFalse(box.isSelected());
		TestHost.onEdt((Runnable) box::doClick);
		Properties stored = new Properties();
		try (Reader in = new FileReader(TestHost.home.resolve("run.properties").toFile())) {
			stored.load(in);
		}
		assertEquals("true", stored.getProperty(RunScreenSettings.SHOW_SPEED_SLIDER_ON_RUN_SCREEN));

		Builder next = TestHost.start();
		assertTrue(next.get(RunScreenSettings.class).isShowSpeedSliderOnRunscreenEnabled());
		assertTrue(openRunScreenSettings(next).isSelected());
	}

	/** Settings from the hamburger menu, then its Run Screen entry; answers the checkbox shown. */
	private static JCheckBox openRunScreenSettings(Builder builder) throws Exception {
		MainPanel mainPanel = builder.get(MainPanel.class);
		TestHost.onEdt(() -> builder.get(HeaderActionFactory.class).createShowSettingsScreenAction()
				.actionPerformed(new ActionEvent(mainPanel, ActionEvent.ACTION_PERFORMED, null)));
		TestHost.onEdt(() -> TestHost.button(mainPanel.getCurrentCard(), "Run Screen").doClick());
		TestHost.settle();
		SetupRunScreenTab tab = find(mainPanel.getCurrentCard(), SetupRunScreenTab.class);
		assertTrue(tab.isVisible(), "Run Screen card shown");
		return find(tab, JCheckBox.class);
	}

	private static <T> T find(Container root, Class<T> type) {
		for (Component each : root.getComponents()) {
			T found = type.isInstance(each) ? type.cast(each) : each instanceof Container ? find((Container) each, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}

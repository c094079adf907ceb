/*
 * Starts a new host with ft_calibration=true, opens the Expert screen through
 * ExpertTabTest.openExpertScreen and checks that the F/T calibration button shows
 * FTCalibrationPanel.
 */
package com.ur.g5.expert;

import static org.junit.jupiter.api.Assertions.assertSame;

import com.ur.g5.TextResource;
import com.ur.injection.Builder;
import com.ur.polyscope.calibration.forcetorque.FTCalibrationPanel;
import com.ur.swing.flippable.FlippablePanel;

import gui.main.TestHost;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class FTCalibrationFeatureToggleTest {

	/** With ft_calibration=true in expertmode.properties the Expert screen offers the F/T calibration card. */
	@Test
	void expertScreenOffersFtCalibrationWhenTheToggleIsOn() throws Exception {
		// Written before TestHost.start, so the setting is present when the host starts.
		Files.writeString(TestHost.home.resolve("expertmode.properties"), "ft_calibration=true\n");
		Builder builder = TestHost.start();
		// With a null password, only the About dialog is answered.
		ExpertTab tab = ExpertTabTest.openExpertScreen(builder, null);
		FlippablePanel cards = TestHost.find(tab, FlippablePanel.class);
		TestHost.onEdt(() -> {
			TestHost.button(tab, builder.get(TextResource.class).forceTorqueCalibration()).doClick();
			assertSame(FTCalibrationPanel.class, cards.getCurrentCard().getClass());
		});
	}
}

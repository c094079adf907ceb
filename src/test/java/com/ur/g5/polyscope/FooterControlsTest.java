package com.ur.g5.polyscope;

import static com.ur.g5.polyscope.FooterTest.SENT;
import static com.ur.g5.polyscope.FooterTest.builder;
import static com.ur.g5.polyscope.FooterTest.find;
import static com.ur.g5.polyscope.FooterTest.header;
import static gui.main.TestHost.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.ur.g5.runscreen.RunScreenSettings;
import com.ur.monitor.SimulatedController;
import com.ur.move.MoveTab;
import com.ur.program.edit.infrastructure.ProgramFilePersistence;

import gui.main.MainPanel;
import gui.main.TestHost;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JSlider;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The footer controls each card gets in each operational mode, with the Run Screen setting. */
class FooterControlsTest {

	private static JSlider slider;
	private static SpeedPanel speedPanel;
	private static JButton play;
	private static JButton stop;

	@BeforeAll
	static void start() throws Exception {
		FooterTest.startShown();
		slider = find(SpeedPanel.G5_SPEED_SLIDER);
		speedPanel = builder.get(SpeedPanel.class);
		play = FooterTest.controlButton(ProgramControlsPanelBuilder.PLAY_BUTTON_NAME);
		stop = FooterTest.controlButton(ProgramControlsPanelBuilder.STOP_BUTTON_DASHBOARD);
		TestHost.onEdt(() -> builder.get(ProgramFilePersistence.class).createNewProgramAction()
				.actionPerformed(new ActionEvent(slider, ActionEvent.ACTION_PERFORMED, "new")));
	}

	/** Manual: the slider only on the Move screen, play/stop elsewhere, stop only on a stacked card. */
	@Test
	void manualSliderOnMoveScreenAndStopOnlyOnStackedCard() throws Exception {
		header("Program");
		await(() -> !slider.isEnabled() && play.isEnabled() && !stop.isEnabled());
		header("Move");
		await(() -> slider.isEnabled() && play.isEnabled());

		// A stacked card (the Move screen opened over another, as for recovery) may only stop.
		header("Program");
		TestHost.onEdt(() -> builder.get(MainPanel.class).stackCurrentCardAndSwitchTo(MoveTab.class, null));
		await(() -> slider.isEnabled() && !play.isEnabled() && stop.isEnabled());
		TestHost.onEdt(() -> builder.get(MainPanel.class).navigateBack());
		await(() -> play.isEnabled() && !stop.isEnabled());
	}

	/** Automatic: full speed on the Run screen, the slider there only when the run-screen setting asks. */
	@Test
	void automaticRunScreenRunsAtFullSpeedUnlessSettingShowsSlider() throws Exception {
		SimulatedController.get().setSpeedFraction(0.4);
		SENT.clear();
		TestHost.onEdt(() -> builder.get(SwitchToAutomaticProfileAction.class).actionPerformed(null));
		header("Run");
		await(() -> !speedPanel.isVisible());
		assertEquals(List.of("setSpeedFraction 1.0"), SENT);

		// Another card with play/stop brings the panel back, without the slider.
		header("I/O");
		await(() -> speedPanel.isVisible() && !slider.isEnabled());

		builder.get(RunScreenSettings.class).setShowSpeedSliderOnRunscreenEnabled(true);
		SENT.clear();
		header("Run");
		await(() -> speedPanel.isVisible() && slider.isEnabled());
		assertEquals(List.of(), SENT);

		builder.get(RunScreenSettings.class).setShowSpeedSliderOnRunscreenEnabled(false);
		TestHost.onEdt(() -> builder.get(SwitchToManualProfileAction.class).actionPerformed(null));
		header("Run");
		assertFalse(slider.isEnabled(), "Manual: no slider on the Run screen");
	}
}

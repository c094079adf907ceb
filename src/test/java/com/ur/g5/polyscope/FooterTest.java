package com.ur.g5.polyscope;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ur.g5.ControlsImageResource;
import com.ur.g5.TextResource;
import com.ur.g5.runscreen.ControlButtonsPanel;
import com.ur.injection.Builder;
import com.ur.monitor.SimulatedController;
import com.ur.polyscope.program.monitor.ProgramState;
import com.ur.program.edit.infrastructure.ProgramFilePersistence;
import com.ur.view.constants.dev.TPButtonState;
import com.ur.view.constants.runtime.SpeedMode;

import gui.main.TestHost;
import gui.polyscope.program.ProgramPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JLayer;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The footer's jobs and the program panel's toggle overlay, on the shown window. */
class FooterTest {

	/** What the simulated controller printed, without its "controller: " prefix. */
	static final List<String> SENT = TestHost.controllerLines();
	static Builder builder;

	@BeforeAll
	static void startShown() throws Exception {
		builder = TestHost.startShown();
	}

	/** The slider sends the fraction it is dragged to; slider and text follow the controller. */
	@Test
	void speedSliderSendsFractionAndFollowsController() throws Exception {
		header("Move");
		JSlider slider = find(SpeedPanel.G5_SPEED_SLIDER);
		JLabel text = builder.get(SpeedPanel.class).speedPercentLabel;
		SimulatedController.get().setSpeedFraction(0.5);
		TestHost.await(() -> slider.getValue() == 50 && text.getText().equals("50% / 50%"));
		SENT.clear();
		// One pixel is less than a percent: under the threshold, so nothing is sent.
		drag(slider, 100, 101, true);
		assertEquals(List.of(), SENT);
		// 46 of the slider's 230 pixels add 20 percent.
		drag(slider, 100, 146, true);
		TestHost.await(() -> slider.getValue() == 70 && text.getText().equals("70% / 70%"));
		assertEquals(List.of("setSpeedFraction 0.7"), SENT);
		// Released within 90 ms of the last send, the drag still sends the speed it ends on.
		dispatch(slider, MouseEvent.MOUSE_PRESSED, 100);
		dispatch(slider, MouseEvent.MOUSE_DRAGGED, 123);
		dispatch(slider, MouseEvent.MOUSE_DRAGGED, 146);
		dispatch(slider, MouseEvent.MOUSE_RELEASED, 146);
		TestHost.await(() -> slider.getValue() == 90);
		assertEquals("setSpeedFraction 0.9", SENT.get(SENT.size() - 1));
	}

	/** The mm/s button asks for confirmation first; then dragging it sends speed limits. */
	@Test
	void manualHighSpeedConfirmedThenDraggingSendsLimits() throws Exception {
		JButton button = find(ManualHighSpeedPanel.MANUAL_HIGHSPEED_BUTTON);
		SimulatedController.get().setSpeedMode(SpeedMode.MANUAL_HIGH_SPEED);
		TestHost.await(button::isShowing);
		SENT.clear();
		// Refused: dragging on from the press that asked sends nothing.
		assertTrue(confirm(button, "Cancel"));
		dispatch(button, MouseEvent.MOUSE_DRAGGED, 50);
		dispatch(button, MouseEvent.MOUSE_RELEASED, 50);
		TestHost.settle();
		assertEquals(List.of(), SENT);
		assertSame(ControlsImageResource.manualHighspeedYellow(), button.getIcon());

		assertTrue(confirm(button, "OK"));
		assertSame(ControlsImageResource.manualHighspeed(), button.getIcon());
		// 20 pixels of at least 100 raise the limit by a fifth of 250..1500 mm/s; the limit is
		// sent while the drag is held and falls back to 250 mm/s when it ends.
		drag(button, 10, 30, false);
		TestHost.await(() -> SENT.contains("setSpeedLimit 0.5"));
		dispatch(button, MouseEvent.MOUSE_RELEASED, 30);
		TestHost.settle();
		assertEquals("setSpeedLimit 0.25", SENT.get(SENT.size() - 1));
		assertEquals("250 mm/s", button.getText());
		SimulatedController.get().setSpeedMode(SpeedMode.NORMAL);
		TestHost.await(() -> !button.isVisible());
	}

	/** Play / Step / Stop reach the program; footer and Run-screen buttons follow its state. */
	@Test
	void playStepStopDriveTheProgram() throws Exception {
		header("Program");
		JButton play = controlButton(ProgramControlsPanelBuilder.PLAY_BUTTON_NAME);
		JButton stop = controlButton(ProgramControlsPanelBuilder.STOP_BUTTON_DASHBOARD);
		Component bigPlay = TestHost.find(builder.get(ControlButtonsPanel.class), "bigPlayPauseButton");
		Component bigStop = TestHost.find(builder.get(ControlButtonsPanel.class), "bigStopButton");
		assertFalse(play.isEnabled(), "no program to play yet");
		TestHost.onEdt(() -> builder.get(ProgramFilePersistence.class).createNewProgramAction()
				.actionPerformed(new ActionEvent(TestHost.frame, ActionEvent.ACTION_PERFORMED, "new")));
		TestHost.await(() -> play.isEnabled() && bigPlay.isEnabled() && !stop.isEnabled() && !bigStop.isEnabled());
		SENT.clear();

		click(play);
		assertEquals(ProgramState.PLAYING, SimulatedController.get().getProgramState());
		TestHost.await(() -> play.getIcon() == ControlsImageResource.pause() && stop.isEnabled() && bigStop.isEnabled());
		click(play);
		TestHost.await(() -> play.getIcon() == ControlsImageResource.resume());
		click(controlButton(ProgramControlsPanelBuilder.PROGRAM_STEP));
		click(stop);
		TestHost.await(() -> play.getIcon() == ControlsImageResource.play() && play.isEnabled() && !stop.isEnabled());
		assertEquals(ProgramState.STOPPED, SimulatedController.get().getProgramState());
		assertEquals(List.of("play", "pause", "step", "stop"), SENT);
	}

	/** The balloon shows while the enabling button is pressed, and never after "do not show again". */
	@Test
	void freedriveBalloonUntilDoNotShowAgain() throws Exception {
		SimulatedController controller = SimulatedController.get();
		controller.setTeachPendantButton(TPButtonState.PRESSED);
		TestHost.await(() -> find(FreedriveToolTip.FREEDRIVE_TOOL_TIP_LABEL) != null);
		JLabel doNotShowAgain = find(FreedriveToolTip.FREEDRIVE_TOOL_TIP_LABEL);
		dispatch(doNotShowAgain, MouseEvent.MOUSE_PRESSED, 1);
		TestHost.await(() -> find(FreedriveToolTip.FREEDRIVE_TOOL_TIP_LABEL) == null);
		assertTrue(Files.readString(TestHost.home.resolve("tooltips.properties")).contains("showFreedriveInfo=false"));

		controller.setTeachPendantButton(TPButtonState.NOT_PRESSED);
		controller.setTeachPendantButton(TPButtonState.PRESSED);
		TestHost.settle();
		assertNull(find(FreedriveToolTip.FREEDRIVE_TOOL_TIP_LABEL));
		controller.setTeachPendantButton(TPButtonState.NOT_PRESSED);
	}

	/** On the Program screen the overlay draws the side-panel toggles and a click on one toggles its panel. */
	@Test
	void toggleOverlayDrawsAndForwardsClicks() throws Exception {
		header("Program");
		ProgramPanel programPanel = builder.get(ProgramPanel.class);
		JLayer<?> layer = (JLayer<?>) programPanel.getComponent(0);
		assertTrue(layer.getUI() instanceof ToggleOverlay && layer.isShowing());
		Component left = programPanel.getSidePlaceholders().getComponent(0);
		int middle = layer.getHeight() / 2;
		BufferedImage image = new BufferedImage(layer.getWidth(), layer.getHeight(), BufferedImage.TYPE_INT_RGB);
		TestHost.onEdt(() -> layer.paint(image.getGraphics()));
		assertEquals(Color.LIGHT_GRAY.getRGB(), image.getRGB(1, middle), "left toggle drawn");

		for (boolean visible : new boolean[] {false, true}) {
			TestHost.onEdt(() -> {
				Component target = SwingUtilities.getDeepestComponentAt(layer, 1, middle);
				target.dispatchEvent(new MouseEvent(target, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
						SwingUtilities.convertPoint(layer, 1, middle, target).x, SwingUtilities.convertPoint(layer, 1, middle, target).y,
						1, false, MouseEvent.BUTTON1));
			});
			assertEquals(visible, left.isVisible());
		}
	}

	// ~ helpers shared with FooterControlsTest

	static <T extends Component> T find(String name) {
		return TestHost.find(TestHost.frame, name);
	}

	static void header(String text) throws Exception {
		click(TestHost.button(TestHost.frame.getContentPane(), text));
		TestHost.settle();
	}

	static void click(AbstractButton button) throws Exception {
		TestHost.onEdt(() -> {
			button.doClick();
		});
	}

	static JButton controlButton(String internalName) throws Exception {
		return TestHost.onEdt(() -> (JButton) TestHost.header(TestHost.frame.getContentPane(), internalName));
	}

	static MouseEvent mouse(Component c, int id, int x) {
		return new MouseEvent(c, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_RELEASED ? 0 : InputEvent.BUTTON1_DOWN_MASK,
				x, c.getHeight() / 2, 1, false, MouseEvent.BUTTON1);
	}

	static void dispatch(Component c, int id, int x) throws Exception {
		TestHost.onEdt(() -> {
			c.dispatchEvent(mouse(c, id, x));
		});
	}

	/** Presses at fromX and drags to toX; releases there when asked. */
	static void drag(Component c, int fromX, int toX, boolean release) throws Exception {
		dispatch(c, MouseEvent.MOUSE_PRESSED, fromX);
		dispatch(c, MouseEvent.MOUSE_DRAGGED, toX);
		if (release) {
			dispatch(c, MouseEvent.MOUSE_RELEASED, toX);
		}
		TestHost.settle();
	}

	/**
	 * Presses the button, answers the confirmation dialog that opens with the given button and
	 * tells whether it showed the manual high speed warning.
	 */
	private static boolean confirm(JButton button, String answer) throws Exception {
		CompletableFuture<String> dialog = TestHost.answerDialog(answer);
		SwingUtilities.invokeLater(() -> button.dispatchEvent(mouse(button, MouseEvent.MOUSE_PRESSED, 10)));
		boolean result = dialog.get(15, TimeUnit.SECONDS).contains(builder.get(TextResource.class).manualHighSpeedConfirmationWarning());
		TestHost.settle();
		return result;
	}
}

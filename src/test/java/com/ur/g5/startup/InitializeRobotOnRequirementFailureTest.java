package com.ur.g5.startup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.ur.g5.polyscope.WelcomeScreen;
import com.ur.injection.Builder;
import com.ur.monitor.SimulatedController;
import com.ur.polyscope.controllerinterface.ControllerInterface;
import com.ur.polyscope.initializerobot.RobotInitializationScreen;
import com.ur.polyscope.program.monitor.ProgramState;
import com.ur.program.control.ProgramControlsListener;
import com.ur.swing.CardPanel;
import com.ur.view.serialnumber.SerialNumberScreenImpl;

import gui.main.MainPanel;
import gui.main.TestHost;
import gui.polyscope.RunTab;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Play with the robot powered off: the host reports the failed requirement to the bound listener. */
class InitializeRobotOnRequirementFailureTest {

	static Builder builder;
	static MainPanel main;

	@BeforeAll
	static void startPoweredOff() throws Exception {
		builder = TestHost.start();
		main = builder.get(MainPanel.class);
		builder.get(ControllerInterface.class).runScript("power off");
	}

	/** A failed requirement opens the robot-initialisation screen; the program does not start. */
	@Test
	void failedRequirementOpensTheInitialisationScreen() throws Exception {
		assertSame(RobotInitializationScreen.class, playOn(RunTab.class));
		assertEquals(ProgramState.STOPPED, SimulatedController.get().getProgramState());
	}

	/** On the start-up screens (serial number, Welcome) a failed requirement starts nothing. */
	@Test
	void failedRequirementOnAStartUpScreenStartsNothing() throws Exception {
		for (Class<? extends CardPanel> screen : List.of(WelcomeScreen.class, SerialNumberScreenImpl.class)) {
			assertSame(screen, playOn(screen));
		}
	}

	/** Presses play on the given screen and returns the class of the card shown afterwards. */
	static Class<?> playOn(Class<? extends CardPanel> screen) throws Exception {
		return TestHost.onEdt(() -> {
			main.switchTo(screen);
			builder.get(ProgramControlsListener.class).playButtonPushed();
			return main.getCurrentCard().getClass();
		});
	}
}

// Stand-in of the robot controller: an in-process simulated controller that prints each command, keeps the robot and program state and reports them.
package com.ur.monitor;

import com.ur.lang.react.ValueRecipe;
import com.ur.monitor.model.JointPositionVector;
import com.ur.monitor.model.RobotMode;
import com.ur.polyscope.controllerinterface.AdditionalInfo;
import com.ur.polyscope.program.ProgramStateListener;
import com.ur.polyscope.program.monitor.ProgramState;
import com.ur.polyscope.security.UserAccessControl;
import com.ur.util.event.EventNotificationService;
import com.ur.view.constants.dev.OperationalMode;
import com.ur.view.constants.dev.SafetyMode;
import com.ur.view.constants.dev.TPButtonState;
import com.ur.view.constants.dev.TPType;
import com.ur.view.constants.runtime.ControlMode;
import com.ur.view.constants.runtime.SpeedMode;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

public final class SimulatedController {
	/** The controller reports its state periodically, as a real one does, besides after each command. */
	private static final int REPORT_MILLIS = 250;
	private static final SimulatedController INSTANCE = new SimulatedController();

	private final RobotState state = new RobotState();
	private final ValueRecipe<RobotState> robotStates = new ValueRecipe<>();
	private final ValueRecipe<RobotMode> robotModes = new ValueRecipe<>();
	private final ValueRecipe<AdditionalInfo> additionalInfos = new ValueRecipe<>();
	private ProgramState programState = ProgramState.STOPPED;
	private final ControlMode controlMode = ControlMode.POSITION;
	/** A user starts the robot with its enabling button pressed by -Dg5.controller.enablingButton=PRESSED. */
	private TPButtonState teachPendantButton = TPButtonState.valueOf(System.getProperty("g5.controller.enablingButton", "NOT_PRESSED"));
	private double speedLimit = Double.NaN;
	/** A user starts the robot in manual high speed by -Dg5.controller.speedMode=MANUAL_HIGH_SPEED; the safety system keeps it in Manual only. */
	private final SpeedMode manualSpeedMode = SpeedMode.valueOf(System.getProperty("g5.controller.speedMode", "NORMAL"));

	/** A user starts the robot, brakes released, in joint-ID validation or recovery by -Dg5.controller.safetyMode=VALIDATE_JOINT_ID or RECOVERY. */
	private SimulatedController() {
		state.masterSafetyState = SafetyMode.valueOf(System.getProperty("g5.controller.safetyMode", "NORMAL"));
		if (state.masterSafetyState != SafetyMode.NORMAL) {
			state.robotMode = com.ur.view.constants.dev.RobotMode.RUNNING;
		}
		UserAccessControl.states().subscribe(s -> {
			synchronized (this) {
				state.speedMode = s.getOperationalMode() == OperationalMode.MANUAL ? manualSpeedMode : SpeedMode.NORMAL;
			}
		});
		robotStates.publish(state.copy());
		robotModes.publish(robotMode());
		additionalInfos.publish(new AdditionalInfo(TPType.THREE_POSITION_ENABLING, teachPendantButton));
		new Timer(REPORT_MILLIS, e -> reportState()).start();
	}

	public static SimulatedController get() {
		return INSTANCE;
	}

	public synchronized RobotState getState() {
		return state.copy();
	}

	public ValueRecipe<RobotState> robotStates() {
		return robotStates;
	}

	public ValueRecipe<RobotMode> robotModes() {
		return robotModes;
	}

	public ValueRecipe<AdditionalInfo> additionalInfos() {
		return additionalInfos;
	}

	public synchronized ProgramState getProgramState() {
		return programState;
	}

	public void setSpeedFraction(double f) {
		command("setSpeedFraction " + f, () -> state.speedFraction = f);
	}

	public void setSpeedLimit(double limit) {
		command("setSpeedLimit " + limit, () -> speedLimit = limit);
	}

	/** One character per joint, base first: '1' sets that joint to zero. */
	public void zeroJoints(String mask) {
		command("zeroJoints " + mask, () -> {
			double[] q = new double[6];
			for (int i = 0; i < q.length; i++) {
				q[i] = i < mask.length() && mask.charAt(i) == '1' ? 0 : state.jointPosition.get(i);
			}
			state.jointPosition = new JointPositionVector(q[0], q[1], q[2], q[3], q[4], q[5]);
		});
	}

	public void runScript(String script) {
		command(null, () -> {
			for (String line : script.split("\\R")) {
				print("runScript " + line);
				if (line.trim().equals("power off")) {
					state.robotMode = com.ur.view.constants.dev.RobotMode.POWER_OFF;
					programState = ProgramState.STOPPED;
				}
				if (line.trim().equals("save joint ids") && state.masterSafetyState == SafetyMode.VALIDATE_JOINT_ID) {
					state.masterSafetyState = SafetyMode.NORMAL;
				}
			}
		});
	}

	public void play() {
		command("play", () -> programState = ProgramState.PLAYING);
	}

	public void step() {
		command("step", () -> programState = ProgramState.PAUSED);
	}

	public void pause() {
		command("pause", () -> programState = ProgramState.PAUSED);
	}

	public void stop() {
		command("stop", () -> programState = ProgramState.STOPPED);
	}

	/** Simulates the teach pendant's enabling button (always a three-position enabling device here). */
	public void setTeachPendantButton(TPButtonState s) {
		command("setTeachPendantButton " + s, () -> teachPendantButton = s);
	}

	public void setSpeedMode(SpeedMode m) {
		command("setSpeedMode " + m, () -> state.speedMode = m);
	}

	private static void print(String command) {
		System.out.println("controller: " + command);
	}

	/** Prints the command (unless null), applies the change, then reports the new state on the Swing thread. */
	private void command(String text, Runnable change) {
		Runnable delivery;
		synchronized (this) {
			if (text != null) {
				print(text);
			}
			ProgramState old = programState;
			change.run();
			delivery = snapshot(old);
		}
		if (SwingUtilities.isEventDispatchThread()) {
			delivery.run();
		} else {
			SwingUtilities.invokeLater(delivery);
		}
	}

	private void reportState() {
		RobotState s = getState();
		robotStates.publish(s);
		EventNotificationService.notify(RobotStateListener.class, l -> l.updateRobotState(s));
	}

	private RobotMode robotMode() {
		return new RobotMode(controlMode, programState == ProgramState.PLAYING, state.masterSafetyState, state.robotMode);
	}

	/** The delivery of the current state to the recipes and listeners; oldProgramState is the one before the command. */
	private Runnable snapshot(ProgramState oldProgramState) {
		state.programRunning = programState != ProgramState.STOPPED;
		state.programPaused = programState == ProgramState.PAUSED;
		RobotState s = state.copy();
		RobotMode mode = robotMode();
		AdditionalInfo info = new AdditionalInfo(TPType.THREE_POSITION_ENABLING, teachPendantButton);
		ProgramState newProgramState = programState;
		return () -> {
			if (oldProgramState != newProgramState) {
				EventNotificationService.notify(ProgramStateListener.class,
						l -> l.programStateChanged(oldProgramState, newProgramState));
			}
			robotStates.publish(s);
			EventNotificationService.notify(RobotStateListener.class, l -> l.updateRobotState(s));
			robotModes.publish(mode);
			additionalInfos.publish(info);
		};
	}
}

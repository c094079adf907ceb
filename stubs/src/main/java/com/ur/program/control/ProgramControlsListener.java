// Stand-in of the host GUI: the Play / Step / Stop buttons' handler, driving the simulated controller.
package com.ur.program.control;

import com.ur.monitor.SimulatedController;
import com.ur.monitor.requirements.FailedRequirementListener;
import com.ur.monitor.requirements.RobotPoweredOnRequirement;
import com.ur.polyscope.controllerinterface.ControllerInterface;
import com.ur.polyscope.scriptwriter.ScriptWriter;
import com.ur.util.event.EventNotificationService;
import com.ur.view.program.PlayProgramListener;

import gui.polyscope.DashBoard;
import gui.program.ForceNode;
import gui.program.ProgramRootNode;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class ProgramControlsListener {
	private final RobotPoweredOnRequirement poweredOn = new RobotPoweredOnRequirement();
	private final Provider<FailedRequirementListener> failedRequirementListener;
	private final ForceNode.Extension forceNodeExtension;
	private final ControllerInterface controllerInterface;

	@Inject
	public ProgramControlsListener(Provider<FailedRequirementListener> failedRequirementListener, ForceNode.Extension forceNodeExtension,
			ControllerInterface controllerInterface) {
		this.failedRequirementListener = failedRequirementListener;
		this.forceNodeExtension = forceNodeExtension;
		this.controllerInterface = controllerInterface;
	}

	/**
	 * Play starts a stopped program (a robot that is not powered on fails the requirement instead), sending the script
	 * of each of its Force nodes first; while playing it pauses, while paused it resumes.
	 */
	public void playButtonPushed() {
		SimulatedController controller = SimulatedController.get();
		switch (controller.getProgramState()) {
			case PLAYING:
				controller.pause();
				break;
			case PAUSED:
				controller.play();
				break;
			default:
				if (!poweredOn.isMetBy(controller.getState())) {
					failedRequirementListener.get().requirementFailed(poweredOn);
					break;
				}
				ProgramRootNode program = DashBoard.getProgram();
				EventNotificationService.notify(PlayProgramListener.class, l -> l.preparingPlay(program));
				for (int i = 0; i < program.countForceNodes(); i++) {
					ScriptWriter writer = new ScriptWriter();
					forceNodeExtension.extend(writer);
					controllerInterface.runScript(writer.toString());
				}
				controller.play();
		}
	}

	public void stopButtonPushed() {
		SimulatedController.get().stop();
	}

	public void stepButtonPushed() {
		SimulatedController.get().step();
	}
}

// Stand-in of the host GUI: the Play / Step / Stop buttons' handler, driving the simulated controller.
package com.ur.program.control;

import com.ur.monitor.SimulatedController;
import com.ur.util.event.EventNotificationService;
import com.ur.view.program.PlayProgramListener;

import gui.polyscope.DashBoard;

import javax.inject.Singleton;

@Singleton
public class ProgramControlsListener {
	/** Play starts a stopped program; while playing it pauses, while paused it resumes. */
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
				EventNotificationService.notify(PlayProgramListener.class, l -> l.preparingPlay(DashBoard.getProgram()));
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

// Stand-in of the host GUI: holds the program mode and tells listeners when it is set.
package com.ur.polyscope.program;

import com.ur.util.event.EventNotificationService;

import javax.inject.Singleton;

@Singleton
public class ProgramModeHolder {
	public enum ProgramMode {
		Unknown, ReadOnly, Editable, Calibration
	}

	@FunctionalInterface
	public interface ProgramModeListener {
		void changedMode(ProgramMode newMode);
	}

	private volatile ProgramMode mode = ProgramMode.Unknown;

	public ProgramMode getMode() {
		return mode;
	}

	public void setMode(ProgramMode mode) {
		this.mode = mode;
		EventNotificationService.notify(ProgramModeListener.class, l -> l.changedMode(mode));
	}
}

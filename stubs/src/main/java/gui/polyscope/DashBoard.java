// Stand-in of the host GUI: the loaded program and its run state.
package gui.polyscope;

import com.ur.monitor.SimulatedController;
import com.ur.polyscope.program.monitor.ProgramState;
import com.ur.swing.FlipManager;

import gui.program.ProgramRootNode;

public class DashBoard {
	private static volatile ProgramRootNode program;
	private static volatile FlipManager autoMoveFlipManager;

	public static ProgramRootNode getProgram() {
		return program;
	}

	public static void setProgram(ProgramRootNode root) {
		program = root;
	}

	public static boolean canRunProgram() {
		return program != null;
	}

	public static boolean canStepProgram() {
		return program != null;
	}

	public static ProgramState getProgramState() {
		return SimulatedController.get().getProgramState();
	}

	public static void setFlipManagerToHandleAutoMove(FlipManager f) {
		autoMoveFlipManager = f;
	}

	public static FlipManager getFlipManagerToHandleAutoMove() {
		return autoMoveFlipManager;
	}
}

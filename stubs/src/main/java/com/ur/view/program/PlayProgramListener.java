// Stand-in of the host GUI: told when a program is about to play and plays.
package com.ur.view.program;

import com.ur.polyscope.scriptwriter.ScriptWriter;

import gui.program.ProgramRootNode;

public interface PlayProgramListener {
	void preparingPlay(ProgramRootNode root);

	void playing(ProgramRootNode root, ScriptWriter writer);
}

// Stand-in of the host GUI: told about program events.
package com.ur.polyscope.viewfacade.program;

import com.ur.polyscope.program.ProgramRootNode;

import java.io.File;

public interface ProgramEventListener {
	void handleProgramEvent(ProgramEventType type);

	void handleProgramEvent(ProgramEventType type, ProgramRootNode root);

	void handleProgramEvent(ProgramEventType type, File programFile);
}

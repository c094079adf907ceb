// Stand-in of the host GUI: kinds of program events.
package com.ur.polyscope.viewfacade.program;

public enum ProgramEventType {
	POST_NEW_PROGRAM
}

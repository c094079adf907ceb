// Stand-in of the host GUI: base of the program file actions (New / Open / Save).
package com.ur.program.edit.infrastructure;

import com.ur.swing.InterceptableAction;

public abstract class ProgramFileAction extends InterceptableAction.Default {
	public ProgramFileAction() {
	}
}

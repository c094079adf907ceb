// Stand-in of the host GUI: told when a running program hits a break point.
package com.ur.view.program.linenumbers;

public interface BreakPointHitListener {
	void breakPointHit(int labelId);
}

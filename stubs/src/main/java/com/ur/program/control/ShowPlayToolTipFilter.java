// Stand-in of the host GUI: decides whether Play first offers to play from the selected program node.
package com.ur.program.control;

import javax.inject.Singleton;

@Singleton
public class ShowPlayToolTipFilter {
	public boolean shouldShow() {
		// The stand-in's program has no program tree, so no node can be selected to play from.
		return false;
	}
}

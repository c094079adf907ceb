// Stand-in of the host GUI: the component the play-from-selection tooltip points at.
package com.ur.program.control;

import javax.swing.JComponent;

public interface ToolTipAnchor {
	JComponent getToolTipAnchorPoint();
}

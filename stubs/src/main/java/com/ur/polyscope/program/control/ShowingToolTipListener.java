// Stand-in of the host GUI: told about the footer's play tooltip.
package com.ur.polyscope.program.control;

import javax.swing.JComponent;

public interface ShowingToolTipListener {
	JComponent getFooterToolTipAnchorPoint();

	void toolTipShown();

	void toolTipClosed();

	void toolTipSkipped();
}

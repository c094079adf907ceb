// Stand-in of the host GUI: the play-from-selection hint shown at the play button.
package com.ur.program.control;

import com.ur.polyscope.program.control.ShowingToolTipListener;
import com.ur.util.event.EventNotificationService;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;
import javax.swing.JOptionPane;

@Singleton
public class PlayFromSelectionToolTip {
	private final Provider<ToolTipAnchor> anchor;

	@Inject
	public PlayFromSelectionToolTip(Provider<ToolTipAnchor> anchor) {
		this.anchor = anchor;
	}

	public void showToolTip() {
		EventNotificationService.notify(ShowingToolTipListener.class, ShowingToolTipListener::toolTipShown);
		JOptionPane.showMessageDialog(anchor.get().getToolTipAnchorPoint(), "Play from the selected program node.");
		EventNotificationService.notify(ShowingToolTipListener.class, ShowingToolTipListener::toolTipClosed);
	}
}

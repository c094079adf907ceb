// Stand-in of the host GUI: opens the program correction screen (stacked when used from a popup menu).
package com.ur.view.action;

import com.ur.polyscope.calibration.programcorrection.ProgramCorrectionPanel;
import com.ur.swing.ShowScreenActionImpl;

import gui.main.MainPanel;

import java.awt.event.ActionEvent;

import javax.inject.Inject;

public class ShowProgramCorrectionScreenAction extends ShowScreenActionImpl {
	private boolean popup;

	@Inject
	public ShowProgramCorrectionScreenAction(MainPanel mainPanel) {
		super(ProgramCorrectionPanel.class, mainPanel, false);
	}

	public void setPopupMenuAction(boolean popup) {
		this.popup = popup;
	}

	@Override
	public void doActionPerformed(ActionEvent e) {
		if (popup) {
			getFlipManager().stackCurrentCardAndSwitchTo(ProgramCorrectionPanel.class);
		} else {
			super.doActionPerformed(e);
		}
	}
}

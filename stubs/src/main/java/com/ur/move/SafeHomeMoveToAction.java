// Stand-in of the host GUI: the action that opens the auto-move screen towards a joint position.
package com.ur.move;

import com.ur.monitor.model.JointPositionVector;
import com.ur.move.automove.AutoMoveTab;

import gui.polyscope.DashBoard;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public abstract class SafeHomeMoveToAction extends AbstractAction {
	protected SafeHomeMoveToAction(String name, Icon icon, Object unused) {
		super(name, icon);
	}

	public abstract JointPositionVector getJointPositionVector();

	@Override
	public void actionPerformed(ActionEvent e) {
		DashBoard.getFlipManagerToHandleAutoMove().stackCurrentCardAndSwitchTo(AutoMoveTab.class, getJointPositionVector());
	}
}

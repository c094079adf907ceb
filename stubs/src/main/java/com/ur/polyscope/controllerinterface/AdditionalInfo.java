// Stand-in of the robot controller: teach pendant type and enabling-button state.
package com.ur.polyscope.controllerinterface;

import com.ur.view.constants.dev.TPButtonState;
import com.ur.view.constants.dev.TPType;

public class AdditionalInfo {
	private final TPType teachPendantType;
	private final TPButtonState tpButtonState;

	public AdditionalInfo(TPType teachPendantType, TPButtonState tpButtonState) {
		this.teachPendantType = teachPendantType;
		this.tpButtonState = tpButtonState;
	}

	public TPType getTeachPendantType() {
		return teachPendantType;
	}

	public TPButtonState getTPButtonState() {
		return tpButtonState;
	}
}

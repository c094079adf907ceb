// Stand-in of the host GUI: the OK / Cancel buttons for a 3D canvas (the same Swing buttons here).
package com.ur.move;

import java.awt.Component;

public class AcceptOrCancelJ3DRenderer extends AcceptOrCancelSwingRenderer {
	public AcceptOrCancelJ3DRenderer(OKCancelConfirmationListener l, String okText, String failText, Component canvas) {
		super(l, okText, failText);
	}
}

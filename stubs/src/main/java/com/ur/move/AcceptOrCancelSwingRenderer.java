// Stand-in of the host GUI: OK and Cancel Swing buttons that report to their listener.
package com.ur.move;

import com.ur.polyscope.visualizer.j3dcomponents.J3DComponent;

import javax.swing.JButton;
import javax.swing.JPanel;

public class AcceptOrCancelSwingRenderer extends JPanel implements AcceptOrCancelRenderer, J3DComponent {
	private final JButton ok;
	private final JButton cancel;

	public AcceptOrCancelSwingRenderer(OKCancelConfirmationListener l, String okText, String failText) {
		ok = new JButton(okText);
		cancel = new JButton(failText);
		ok.addActionListener(e -> l.okAction());
		cancel.addActionListener(e -> l.cancelAction());
		add(ok);
		add(cancel);
	}

	@Override
	public void setEnabled(boolean okEnabled, boolean cancelEnabled) {
		ok.setEnabled(okEnabled);
		cancel.setEnabled(cancelEnabled);
	}
}

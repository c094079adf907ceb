// Stand-in of the host GUI: shows the About dialog.
package com.ur.view.about;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.inject.Singleton;
import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

@Singleton
public class ShowAboutDialogAction extends AbstractAction {
	public ShowAboutDialogAction() {
		super("About");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Component parent = e != null && e.getSource() instanceof Component ? (Component) e.getSource() : null;
		JOptionPane.showMessageDialog(parent, "Teach pendant GUI\nJava " + System.getProperty("java.version"),
				"About", JOptionPane.INFORMATION_MESSAGE);
	}
}

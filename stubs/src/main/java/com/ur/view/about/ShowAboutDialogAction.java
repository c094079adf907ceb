// Stand-in of the host GUI: shows the About dialog, which also offers the expert screen.
package com.ur.view.about;

import com.ur.g5.polyscope.HeaderActionFactory;
import com.ur.polyscope.security.LockActionCreator;
import com.ur.polyscope.security.LockableRestrictedPoint;
import com.ur.polyscope.security.Privileges;
import com.ur.swing.InterceptableAction;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

@Singleton
public class ShowAboutDialogAction extends AbstractAction {
	private final Provider<HeaderActionFactory> headerActions;
	private final LockActionCreator lockActionCreator;
	private final Privileges privileges;
	private Action expertScreen;

	@Inject
	public ShowAboutDialogAction(Provider<HeaderActionFactory> headerActions, LockActionCreator lockActionCreator, Privileges privileges) {
		super("About");
		this.headerActions = headerActions;
		this.lockActionCreator = lockActionCreator;
		this.privileges = privileges;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Component parent = e != null && e.getSource() instanceof Component ? (Component) e.getSource() : null;
		// Pressing the expert entry selects it, which asks the expert screen for calibration mode.
		expertScreen().putValue(Action.SELECTED_KEY, false);
		JToggleButton expert = new JToggleButton(expertScreen);
		expert.addActionListener(event -> SwingUtilities.getWindowAncestor(expert).dispose());
		JOptionPane.showMessageDialog(parent, new Object[] {"Teach pendant GUI\nJava " + System.getProperty("java.version"), expert},
				"About", JOptionPane.INFORMATION_MESSAGE);
		expert.setAction(null);
	}

	/** The expert screen's entry, made once, enabled while the EXPERT privilege allows it. */
	private Action expertScreen() {
		if (expertScreen == null) {
			expertScreen = lockActionCreator.lockWithPrivilege((InterceptableAction) headerActions.get().createShowExpertScreen(),
					privileges.getPrivilege(LockableRestrictedPoint.EXPERT));
		}
		return expertScreen;
	}
}

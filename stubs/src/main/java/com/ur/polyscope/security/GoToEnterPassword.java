// Stand-in of the host GUI: asks for a password in a modal dialog.
package com.ur.polyscope.security;

import java.awt.KeyboardFocusManager;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;

@Singleton
public class GoToEnterPassword {
	private final PasswordManager passwordManager;

	@Inject
	public GoToEnterPassword(PasswordManager passwordManager) {
		this.passwordManager = passwordManager;
	}

	public void requestPassword(PasswordManager.Lock lock, PasswordLoginListener listener) {
		JPasswordField field = new JPasswordField(16);
		int answer = JOptionPane.showConfirmDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(),
				field, "Enter the " + lock + " password", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		if (answer == JOptionPane.OK_OPTION && passwordManager.matches(lock, new String(field.getPassword()))) {
			listener.onLoginSuccess();
		} else {
			listener.onLoginFailure();
		}
	}
}

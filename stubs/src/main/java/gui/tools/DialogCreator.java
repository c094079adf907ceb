// Stand-in of the host GUI: modal message, confirmation and error dialogs.
package gui.tools;

import com.ur.swing.dialog.ConfirmationDialogListener;
import com.ur.swing.dialog.ConfirmationMessage;
import com.ur.swing.dialog.DialogMessage;
import com.ur.swing.dialog.DialogReturnValue;
import com.ur.swing.dialog.ErrorMessage;
import com.ur.swing.dialog.MessageDialogType;
import com.ur.swing.dialog.OkDialogListener;

import javax.inject.Singleton;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

@Singleton
public class DialogCreator {

	public void showMessageDialog(DialogMessage m, MessageDialogType type, OkDialogListener l) {
		String name = type == null ? "" : type.name();
		LegacyURDialogCreator.message(m.getTitle(), m.getMessage(), name.startsWith("ERROR") ? JOptionPane.ERROR_MESSAGE
				: name.startsWith("WARN") ? JOptionPane.WARNING_MESSAGE : JOptionPane.INFORMATION_MESSAGE);
		if (l != null) {
			l.onOkClicked();
		}
	}

	public DialogReturnValue showConfirmationDialog(ConfirmationMessage m) {
		return LegacyURDialogCreator.confirmMessageDialog(m);
	}

	public void showConfirmationDialog(ConfirmationMessage m, ConfirmationDialogListener l) {
		answer(showConfirmationDialog(m), l);
	}

	public void showConfirmationDialogWithCustomMessagePanel(ConfirmationMessage m, JPanel panel, ConfirmationDialogListener l) {
		JPanel body = new JPanel();
		body.setLayout(new BoxLayout(body, BoxLayout.Y_AXIS));
		if (m.getMessage() != null && !m.getMessage().isEmpty()) {
			body.add(new JLabel(m.getMessage()));
		}
		body.add(panel);
		answer(LegacyURDialogCreator.confirm(m, body), l);
	}

	public void showErrorDialog(ErrorMessage m, Object listener) {
		LegacyURDialogCreator.message(m.getTitle(), m.getMessage(), JOptionPane.ERROR_MESSAGE);
	}

	private static void answer(DialogReturnValue r, ConfirmationDialogListener l) {
		if (l == null) {
			return;
		}
		if (r == DialogReturnValue.OK) {
			l.onOkClicked();
		} else {
			l.onCancelClicked();
		}
	}
}

// Stand-in of the host GUI: static modal dialogs, and whether one is open.
package gui.tools;

import com.ur.swing.dialog.ConfirmationMessage;
import com.ur.swing.dialog.DialogReturnValue;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class LegacyURDialogCreator {
	private static final AtomicInteger showing = new AtomicInteger();

	public static boolean isShowingADialog() {
		return showing.get() > 0;
	}

	public static DialogReturnValue confirmMessageDialog(ConfirmationMessage m) {
		return confirm(m, m.getMessage());
	}

	static DialogReturnValue confirm(ConfirmationMessage m, Object body) {
		Object[] options = {m.getOkText(), m.getCancelText()};
		int r = show(() -> JOptionPane.showOptionDialog(null, body, m.getTitle(), JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.QUESTION_MESSAGE, null, options, options[0]));
		return r == 0 ? DialogReturnValue.OK : DialogReturnValue.CANCEL;
	}

	static void message(String title, Object body, int type) {
		show(() -> {
			JOptionPane.showMessageDialog(null, body, title, type);
			return 0;
		});
	}

	private static int show(Supplier<Integer> dialog) {
		showing.incrementAndGet();
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				return dialog.get();
			}
			AtomicReference<Integer> result = new AtomicReference<>(-1);
			SwingUtilities.invokeAndWait(() -> result.set(dialog.get()));
			return result.get();
		} catch (Exception e) {
			return -1;
		} finally {
			showing.decrementAndGet();
		}
	}
}

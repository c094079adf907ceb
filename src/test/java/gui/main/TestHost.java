package gui.main;

import com.ur.injection.Builder;

import com.ur.g5.polyscope.PolyScopeDecoration;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

/** Starts the program as URGUI.main does, without showing the frame, in a fresh settings folder. */
public final class TestHost {

	/** The settings folder of this test JVM; a test class touches TestHost before any settings class. */
	public static Path home;

	static {
		try {
			home = Files.createTempDirectory("g5home");
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		System.setProperty("g5.home", home.toString());
	}

	/** The window that startShown showed. */
	public static JFrame frame;

	private static List<String> controllerLines;

	/** Runs each answer on a thread of its own, so that answers waiting together never wait for each other. */
	private static final Executor NEW_THREAD = task -> {
		Thread thread = new Thread(task);
		thread.setDaemon(true);
		thread.start();
	};

	private TestHost() {
	}

	/** Starts the program with its decorated main window in a frame of its own (TestHost.frame), so that popups can show. */
	public static Builder startShown() throws Exception {
		Builder builder = start();
		frame = onEdt(() -> {
			JFrame shown = new JFrame();
			shown.setContentPane((JComponent) builder.get(PolyScopeDecoration.class));
			shown.setSize(1280, 800);
			shown.setVisible(true);
			return shown;
		});
		settle();
		return builder;
	}

	/** What the simulated controller printed from the first call on, without its "controller: " prefix. */
	public static synchronized List<String> controllerLines() {
		if (controllerLines == null) {
			List<String> lines = new CopyOnWriteArrayList<>();
			System.setOut(new PrintStream(System.out, true) {
				@Override
				public void println(String line) {
					if (line != null && line.startsWith("controller: ")) {
						lines.add(line.substring("controller: ".length()));
					}
					super.println(line);
				}
			});
			controllerLines = lines;
		}
		return controllerLines;
	}

	public static Builder start() throws Exception {
		return URGUI.start();
	}

	/** Runs on the Swing thread and waits for the result. */
	public static <T> T onEdt(Callable<T> task) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> failure = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(task.call());
			} catch (Exception e) {
				failure.set(e);
			}
		});
		if (failure.get() != null) {
			throw failure.get();
		}
		return result.get();
	}

	public static void onEdt(Runnable task) throws Exception {
		SwingUtilities.invokeAndWait(task);
	}

	/** The first component named so, depth first. */
	@SuppressWarnings("unchecked")
	public static <T extends Component> T find(Container root, String name) {
		return (T) find(root, Component.class, each -> name.equals(each.getName()));
	}

	/** The first button showing this text, depth first. */
	public static AbstractButton button(Container root, String text) {
		return find(root, AbstractButton.class, each -> text.equals(each.getText()));
	}

	/** The first component of this type that passes the test, depth first. */
	public static <T> T find(Container root, Class<T> type, Predicate<T> test) {
		for (Component each : root.getComponents()) {
			if (type.isInstance(each) && test.test(type.cast(each))) {
				return type.cast(each);
			}
			T found = each instanceof Container ? find((Container) each, type, test) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public static <T> T find(Container root, Class<T> type) {
		return find(root, type, each -> true);
	}

	/** The button whose action has this internal name, depth first. */
	public static AbstractButton header(Container root, String internalName) {
		return find(root, AbstractButton.class, each -> each.getAction() != null
				&& internalName.equals(each.getAction().getValue("InternalName")));
	}

	/** Closes any open popup, clicks the button as the mouse does and returns the popup it opened. */
	public static JPopupMenu openPopup(AbstractButton button) throws Exception {
		onEdt(() -> {
			MenuSelectionManager.defaultManager().clearSelectedPath();
			for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
				int down = id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0;
				button.dispatchEvent(new MouseEvent(button, id, System.currentTimeMillis(), down, 5, 5, 1, false, MouseEvent.BUTTON1));
			}
		});
		await(() -> {
			MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
			return path.length > 0 && path[0] instanceof JPopupMenu && ((JPopupMenu) path[0]).isVisible();
		});
		return onEdt(() -> (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0]);
	}

	/**
	 * Answers the next shown dialog that has a button with this text (and a password field when a
	 * password is given), from another thread: types the password, then presses the button. Gives
	 * the dialog's title and the texts of its labels, read before the press.
	 */
	public static CompletableFuture<String> answerDialog(String buttonText, String password) {
		return CompletableFuture.supplyAsync(() -> {
			for (int i = 0; i < 300; i++) {
				for (Window each : Window.getWindows()) {
					AbstractButton button = each instanceof JDialog && each.isShowing() ? button((JDialog) each, buttonText) : null;
					JPasswordField field = button == null || password == null ? null : find((JDialog) each, JPasswordField.class);
					if (button != null && (password == null || field != null)) {
						StringBuilder texts = new StringBuilder(((JDialog) each).getTitle());
						labelTexts((JDialog) each, texts);
						SwingUtilities.invokeLater(() -> {
							if (field != null) {
								field.setText(password);
							}
							button.doClick();
						});
						return texts.toString();
					}
				}
				pause();
			}
			throw new AssertionError("no dialog with " + buttonText);
		}, NEW_THREAD);
	}

	public static CompletableFuture<String> answerDialog(String buttonText) {
		return answerDialog(buttonText, null);
	}

	private static void labelTexts(Container root, StringBuilder texts) {
		for (Component each : root.getComponents()) {
			if (each instanceof JLabel) {
				texts.append(' ').append(((JLabel) each).getText());
			}
			if (each instanceof Container) {
				labelTexts((Container) each, texts);
			}
		}
	}

	/** Answers the next file dialog with this file; gives the folder the dialog opened in. */
	public static CompletableFuture<File> chooseFile(File file) {
		return CompletableFuture.supplyAsync(() -> {
			for (int i = 0; i < 300; i++) {
				for (Window each : Window.getWindows()) {
					JFileChooser chooser = each instanceof JDialog && each.isShowing() ? find((JDialog) each, JFileChooser.class) : null;
					if (chooser != null) {
						File openedIn = chooser.getCurrentDirectory();
						SwingUtilities.invokeLater(() -> {
							chooser.setSelectedFile(file);
							chooser.approveSelection();
						});
						return openedIn;
					}
				}
				pause();
			}
			throw new AssertionError("no file dialog");
		}, NEW_THREAD);
	}

	/** Waits until the condition holds on the Swing thread, at most fifteen seconds, then lets what follows from it arrive. */
	public static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 300 && !onEdt(condition); i++) {
			pause();
		}
		if (!onEdt(condition)) {
			throw new AssertionError("condition not reached in time");
		}
		settle();
	}

	private static void pause() {
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Lets queued Swing events and the controller's published states arrive. */
	public static void settle() throws Exception {
		Thread.sleep(300);
		SwingUtilities.invokeAndWait(() -> { });
	}
}

package gui.main;

import com.ur.injection.Builder;

import com.ur.g5.polyscope.PolyScopeDecoration;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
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

	private static List<String> controllerLines;

	private TestHost() {
	}

	/** The decorated main window in a frame of its own, so that popups can show. */
	public static JFrame showFrame(Builder builder) throws Exception {
		JFrame result = onEdt(() -> {
			JFrame shown = new JFrame();
			shown.setContentPane((JComponent) builder.get(PolyScopeDecoration.class));
			shown.setSize(1280, 800);
			shown.setVisible(true);
			return shown;
		});
		settle();
		return result;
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
		for (Component each : root.getComponents()) {
			if (name.equals(each.getName())) {
				return (T) each;
			}
			if (each instanceof Container) {
				T found = find((Container) each, name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The first button showing this text, depth first. */
	public static AbstractButton button(Container root, String text) {
		for (Component each : root.getComponents()) {
			if (each instanceof AbstractButton && text.equals(((AbstractButton) each).getText())) {
				return (AbstractButton) each;
			}
			if (each instanceof Container) {
				AbstractButton found = button((Container) each, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Answers the next modal dialog from another thread: waits until one shows, optionally types
	 * into its text field, and presses the button with the given text.
	 */
	public static Thread answerDialog(String buttonText) {
		Thread answer = new Thread(() -> {
			try {
				for (int i = 0; i < 200; i++) {
					for (Window each : Window.getWindows()) {
						if (each instanceof JDialog && each.isShowing()) {
							AbstractButton button = button((JDialog) each, buttonText);
							if (button != null) {
								SwingUtilities.invokeLater(button::doClick);
								return;
							}
						}
					}
					Thread.sleep(50);
				}
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		answer.setDaemon(true);
		answer.start();
		return answer;
	}

	/** Lets queued Swing events and the controller's published states arrive. */
	public static void settle() throws Exception {
		Thread.sleep(300);
		SwingUtilities.invokeAndWait(() -> { });
	}
}

/*
 * Tests the Run screen by starting the program through TestHost, switching MainPanel to RunTab and
 * finding components by name, text or type. To load a program, the test writes a small program
 * file into the programs folder under TestHost.home. It starts an answerer for the file chooser
 * first, and only then presses "Load program". Program state is changed either directly on the
 * SimulatedController singleton or through the big buttons. Each step is followed by
 * TestHost.settle, so the controller's published state reaches the panel before anything is
 * asserted.
 */
package com.ur.g5.runscreen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ur.g5.filemanager.FileManagerButtonFactory;
import com.ur.monitor.SimulatedController;
import com.ur.polyscope.program.monitor.ProgramState;

import gui.main.MainPanel;
import gui.main.TestHost;
import gui.polyscope.DashBoard;
import gui.polyscope.RunPanel;
import gui.polyscope.RunTab;

import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class RunScreenTest {

	/**
	 * Two variables, and only count is marked favourite, so "Show favorites" should narrow the
	 * list from two items to one.
	 */
	private static final String PROGRAM = "<URProgram name=\"pick\" installationRelativePath=\"default\">"
			+ "<variable name=\"count\" value=\"3\" favorite=\"true\"/><variable name=\"offset\" value=\"0.25\"/></URProgram>";

	/** "Load program" reads the chosen file; name, status and the (favourite) variables follow. */
	@Test
	void runScreenShowsTheLoadedProgramItsStateAndFavouriteVariables() throws Exception {
		Container run = openRunScreen();
		File chosenIn = loadProgram(run);
		// Both paths are made canonical so that a temp folder reached through a symbolic link
		// still compares equal.
		assertEquals(TestHost.home.resolve("programs").toFile().getCanonicalFile(), chosenIn.getCanonicalFile());
		assertTrue(TestHost.<JLabel>find(run, RunPanelImpl.PROGRAM_LOADED).getText().contains("pick"));
		JList<?> variables = TestHost.find(run, JList.class);
		// The list holds "name = value" strings in the order the variables appear in the program.
		assertEquals(List.of("count = 3", "offset = 0.25"), items(variables));
		TestHost.onEdt(() -> TestHost.button(run, "Show favorites").doClick());
		assertEquals(List.of("count = 3"), items(variables));

		// The status is checked by finding a component whose name is the status key, not by
		// reading label text.
		assertStatus(run, "programStopped.G5RunPanel");
		// These calls bypass the panel's buttons, so the status must follow the controller's
		// published state alone.
		SimulatedController.get().play();
		assertStatus(run, "programRunning.G5RunPanel");
		SimulatedController.get().pause();
		assertStatus(run, "programPaused.G5RunPanel");
		SimulatedController.get().stop();
		assertStatus(run, "programStopped.G5RunPanel");
	}

	/** The big buttons play, pause and stop through the controller; icon and enablement follow. */
	@Test
	void bigButtonsPlayPauseAndStopTheLoadedProgram() throws Exception {
		Container run = openRunScreen();
		loadProgram(run);
		AbstractButton play = TestHost.find(run, "bigPlayPauseButton");
		AbstractButton stop = TestHost.find(run, "bigStopButton");
		// The initial icon is kept to compare later by identity, since the icons are checked with
		// assertSame and assertNotSame.
		Icon playIcon = play.getIcon();
		assertTrue(play.isEnabled());
		// A loaded but stopped program can be played but not stopped.
		assertFalse(stop.isEnabled());

		click(play);
		assertSame(ProgramState.PLAYING, SimulatedController.get().getProgramState());
		assertTrue(play.isEnabled() && stop.isEnabled());
		Icon pauseIcon = play.getIcon();
		assertNotSame(playIcon, pauseIcon);

		click(play);
		assertSame(ProgramState.PAUSED, SimulatedController.get().getProgramState());
		assertNotSame(pauseIcon, play.getIcon());
		// Paused shows a third icon, different from both the play icon and the pause icon.
		assertNotSame(playIcon, play.getIcon());

		click(stop);
		assertSame(ProgramState.STOPPED, SimulatedController.get().getProgramState());
		// After stop, the very same play icon object must come back, not an equal copy.
		assertSame(playIcon, play.getIcon());
		assertFalse(stop.isEnabled());
	}

	/** A program loaded with the header's Open > Load Program before the Run screen is first shown is named there. */
	@Test
	void runScreenNamesAProgramLoadedBeforeItIsFirstShown() throws Exception {
		// A shown frame is needed here because the header's Open popup only appears on a visible
		// window.
		var builder = TestHost.startShown();
		try {
			JPopupMenu open = TestHost.openPopup(TestHost.header(TestHost.frame, FileManagerButtonFactory.OPEN));
			// The chooser answerer is started before the menu item is clicked, so it is already
			// polling when the file dialog appears.
			TestHost.chooseFile(writeProgram());
			// The first component of the Open popup is taken to be Load Program.
			TestHost.onEdt(() -> ((JMenuItem) open.getComponent(0)).doClick());
			TestHost.onEdt(() -> builder.get(MainPanel.class).switchTo(RunTab.class));
			TestHost.settle();
			// The Run screen is only shown after the load, yet it must still name the program,
			// wrapped in HTML.
			assertEquals("<html>pick</html>", TestHost.<JLabel>find((Container) builder.get(RunPanel.class), RunPanelImpl.PROGRAM_LOADED).getText());
		} finally {
			TestHost.onEdt(TestHost.frame::dispose);
		}
	}

	/** With no program: the placeholder name (as HTML), and play disabled while stopped (stop too). */
	@Test
	void playIsDisabledWhileStoppedWithoutARunnableProgram() throws Exception {
		// DashBoard.setProgram is static, so the program is cleared here to avoid inheriting one
		// set by an earlier test in this JVM.
		DashBoard.setProgram(null);
		Container run = openRunScreen();
		// The placeholder's angle brackets are escaped as HTML entities inside the html wrapper.
		assertEquals("<html>&lt;unnamed&gt;</html>", TestHost.<JLabel>find(run, RunPanelImpl.PROGRAM_LOADED).getText());
		assertFalse(TestHost.<AbstractButton>find(run, "bigPlayPauseButton").isEnabled());
		assertFalse(TestHost.<AbstractButton>find(run, "bigStopButton").isEnabled());
	}

	private static Container openRunScreen() throws Exception {
		// Each call starts a new program instance in the same home folder.
		var builder = TestHost.start();
		MainPanel mainPanel = builder.get(MainPanel.class);
		TestHost.onEdt(() -> mainPanel.switchTo(RunTab.class));
		TestHost.settle();
		return (Container) builder.get(RunPanel.class);
	}

	/** Presses "Load program" and picks pick.urp in the file chooser; answers the folder it opened in. */
	private static File loadProgram(Container run) throws Exception {
		CompletableFuture<File> openedIn = TestHost.chooseFile(writeProgram());
		// The click is queued with invokeLater rather than run with onEdt, so the test thread goes
		// on to wait on the chooser future with its own time limit.
		SwingUtilities.invokeLater(() -> TestHost.button(run, "Load program").doClick());
		// The result is the folder the chooser opened in, not the chosen file; it fails after 20
		// seconds if no file dialog is answered.
		File result = openedIn.get(20, TimeUnit.SECONDS);
		TestHost.settle();
		return result;
	}

	private static File writeProgram() throws Exception {
		Path programs = Files.createDirectories(TestHost.home.resolve("programs"));
		return Files.writeString(programs.resolve("pick.urp"), PROGRAM).toFile();
	}

	private static void click(AbstractButton button) throws Exception {
		// doClick is overloaded, so the method reference is cast to select the Runnable form of
		// onEdt.
		TestHost.onEdt((Runnable) button::doClick);
		TestHost.settle();
	}

	private static void assertStatus(Container run, String name) throws Exception {
		TestHost.settle();
		assertNotNull(TestHost.find(run, name), name);
	}

	/**
	 * The model's elements are copied into a list so they can be compared with List.equals.
	 */
	private static List<Object> items(JList<?> list) {
		List<Object> items = new ArrayList<>();
		for (int i = 0; i < list.getModel().getSize(); i++) {
			items.add(list.getModel().getElementAt(i));
		}
		return items;
	}
}

/*
 * Exercises installation file handling through the header's file menus and the persistence load
 * action, using real files in the programs directory. The load helper chooses a file, answers
 * Apply and, if asked, the program prompt, then runs the load action and waits until the
 * installation's metadata points at the file and no dialog remains. write creates files in that
 * directory, and fileMenu presses a header button and then an item in whichever popup is showing.
 * The tests share one shown host, so the files written and the current installation carry over
 * from one test to the next.
 */
package com.ur.g5.installation.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.ur.disk.Directories;
import com.ur.g5.installation.InstallationMenuExtension;
import com.ur.g5.polyscope.programandinstallation.infrastructure.ActiveProgramAndInstallationDisplay;
import com.ur.injection.Builder;
import com.ur.polyscope.installation.Installation;
import com.ur.polyscope.installation.InstallationStateListener;
import com.ur.polyscope.installation.PersistanceMetaData;
import com.ur.resources.ViewImageResource;
import com.ur.util.event.EventNotificationService;
import com.ur.view.polyscope.persistence.installation.InstallationFilePersistence;

import gui.installation.RobotInstallationLookupService;
import gui.main.TestHost;
import gui.polyscope.DashBoard;
import gui.program.FileManagementProgramComponent;
import gui.program.ProgramRootNodeLoad;
import gui.tools.LegacyURDialogCreator;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class InstallationFileActionsTest {

	/**
	 * Set once in start and shared by every test.
	 */
	private static Builder builder;
	private static RobotInstallationLookupService lookup;

	@BeforeAll
	static void start() throws Exception {
		builder = TestHost.startShown();
		lookup = builder.get(RobotInstallationLookupService.class);
	}

	/** New (keep safety), Save As, New (reset safety), Load: real files, and the header names each. */
	@Test
	void newInstallationIsSavedAsAFileLoadedBackAndNamedInTheHeader() throws Exception {
		// The answer is registered before the menu is used, because the dialog opens during
		// fileMenu's queued click.
		TestHost.answerDialog("Keep safety");
		fileMenu("New", "Installation");
		// A new installation that keeps safety is written to disk as default.installation.
		TestHost.await(() -> new File(Directories.programs(), "default.installation").isFile());
		assertHeader("default");

		File cell = new File(Directories.programs(), "cell.installation");
		TestHost.chooseFile(cell);
		fileMenu("Save", "Save installation as...");
		TestHost.await(cell::isFile);
		assertHeader("cell");

		TestHost.answerDialog("Reset safety");
		// With default.installation already on disk, this second new installation is expected to
		// be named default_1.
		fileMenu("New", "Installation");
		assertHeader("default_1");

		TestHost.chooseFile(cell);
		TestHost.answerDialog("Apply");
		fileMenu("Open", "Installation");
		assertHeader("cell");
		// The loaded installation's metadata must point at the chosen file itself, not just carry
		// the same name.
		assertEquals(cell, lookup.getInstallation().getMetaData(PersistanceMetaData.class).file());
	}

	/** Cancel on the unsaved-changes prompt: no file dialog, no new installation. */
	@Test
	void cancelOnUnsavedChangesLeavesTheInstallationAsItWas() throws Exception {
		Installation before = lookup.getInstallation();
		// Marking the installation modified makes New and Open ask about unsaved changes first.
		EventNotificationService.notify(InstallationStateListener.class, InstallationStateListener::installationModified);
		for (String each : new String[] {"New", "Open"}) {
			CompletableFuture<String> cancel = TestHost.answerDialog("Cancel");
			fileMenu(each, "Installation");
			cancel.join();
			TestHost.settle();
			// After Cancel no dialog may be showing, which also rules out a file chooser having
			// opened.
			assertFalse(Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof JDialog && w.isShowing()), "nothing more asked");
			assertSame(before, lookup.getInstallation());
		}
		// Marking it saved again keeps the unsaved-changes prompt out of later tests on the shared
		// host.
		EventNotificationService.notify(InstallationStateListener.class, InstallationStateListener::installationSaved);
	}

	/** After a load, a program using another installation is asked to use this one. */
	@Test
	void loadedProgramIsAskedToUseTheLoadedInstallation() throws Exception {
		// The program refers to the installation "old", so loading other.installation and
		// answering "Use in program" should switch it to "other".
		File urp = write("uses-old.urp", "<URProgram name=\"uses-old\" installationRelativePath=\"old\"/>");
		DashBoard.setProgram(ProgramRootNodeLoad.deserializeProgram(urp));
		load(write("other.installation", ""), "Use in program");
		FileManagementProgramComponent files = DashBoard.getProgram().getComponent(FileManagementProgramComponent.class);
		assertEquals("other", files.getInstallationRelativePath());
		// Clearing the program keeps the "Use in program" prompt out of later loads.
		DashBoard.setProgram(null);
	}

	/** The header icon warns while no tool is defined or the payload is zero, checked again after each load. */
	@Test
	void headerIconWarnsUntilToolAndPayloadAreSetCheckedAgainAfterALoad() throws Exception {
		InstallationMenuExtension header = builder.get(InstallationMenuExtension.class);
		assertSame(ViewImageResource.installationWhiteWarning(), header.getValue("SmallIcon"), "no tool defined");
		// The name resolves one level above the programs directory; the finally block empties the
		// file again so later tests see no tools.
		write("../robot.properties", "toolsDefined=true");
		try {
			load(write("no-payload.installation", ""), null);
			assertSame(ViewImageResource.installationWhite(), header.getValue("SmallIcon"), "missing payload counts as set");
			// The file holds only the payload component's class name, which the test expects to
			// count as a zero payload.
			load(write("zero-payload.installation", "com.ur.polyscope.payload.common.InstallationPayloadComponent"), null);
			assertSame(ViewImageResource.installationWhiteWarning(), header.getValue("SmallIcon"), "zero payload");
		} finally {
			write("../robot.properties", "");
		}
	}

	private static void load(File file, String useInProgram) throws Exception {
		TestHost.chooseFile(file);
		TestHost.answerDialog("Apply");
		// A future is registered only when the load is expected to ask about the program.
		CompletableFuture<String> use = useInProgram == null ? null : TestHost.answerDialog(useInProgram);
		// The load action is queued with invokeLater, so the test thread stays free to answer its
		// dialogs.
		SwingUtilities.invokeLater(() -> builder.get(InstallationFilePersistence.class)
				.createLoadInstallation().actionPerformed(null));
		// Waits for the metadata to switch before joining the optional prompt, then until no
		// legacy dialog shows, so the next step starts with nothing open.
		TestHost.await(() -> file.equals(lookup.getInstallation().getMetaData(PersistanceMetaData.class).file()));
		if (use != null) {
			use.join();
		}
		TestHost.await(() -> !LegacyURDialogCreator.isShowingADialog());
	}

	/**
	 * Overwrites any existing file; a name such as "../robot.properties" resolves against the
	 * programs directory.
	 */
	private static File write(String name, String text) throws Exception {
		File file = new File(Directories.programs(), name);
		Files.writeString(file.toPath(), text);
		return file;
	}

	/** Presses a header file button, then the item of its popup. */
	private static void fileMenu(String button, String item) throws Exception {
		TestHost.onEdt(() -> TestHost.button(TestHost.frame, button).doClick());
		TestHost.settle();
		// Queued, because the item may open a dialog; every window is searched, since the popup
		// can sit in a window of its own, and the first item found is the one clicked.
		SwingUtilities.invokeLater(() -> {
			for (Window each : Window.getWindows()) {
				Container popup = TestHost.find(each, JPopupMenu.class, Component::isShowing);
				AbstractButton found = popup == null ? null : TestHost.button(popup, item);
				if (found != null) {
					found.doClick();
					return;
				}
			}
		});
	}

	private static void assertHeader(String name) throws Exception {
		JLabel label = TestHost.find(TestHost.frame.getContentPane(), ActiveProgramAndInstallationDisplay.ACTIVE_INSTALLATION);
		// The header label is found by its name constant and then polled, because its text may
		// change only after the action has finished.
		TestHost.await(() -> name.equals(label.getText()));
	}
}

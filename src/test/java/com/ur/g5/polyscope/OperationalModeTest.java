/*
 * Wraps System.out in a stream that copies each byte into a shared buffer, writes a
 * passwords.properties, and then starts a shown host whose header mode button the tests drive. The
 * choose helper opens the user-profile popup, sets up an answer for the dialog that follows, and
 * clicks the item asynchronously. lastSimulationLine reads the buffer to check which vetoes the
 * simulation line printed last. After each test the calibration mode is cleared and Manual
 * restored, because all tests share the one host.
 */
package com.ur.g5.polyscope;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ur.injection.Builder;
import com.ur.polyscope.program.ProgramModeHolder;
import com.ur.polyscope.program.ProgramModeHolder.ProgramMode;
import com.ur.polyscope.security.OperationalModeSource;
import com.ur.polyscope.security.UserAccessControl;
import com.ur.swing.g5.G5LookAndFeel;
import com.ur.view.constants.dev.OperationalMode;

import gui.main.TestHost;
import gui.polyscope.CalibrationModeService;
import gui.polyscope.CalibrationModeService.CalibrationMode;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The operational-mode button in the header, with the GENERAL password defined. */
class OperationalModeTest {

	/**
	 * Locked on itself, because bytes arrive from whichever thread prints while lastSimulationLine
	 * reads it from the test thread.
	 */
	private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private static Builder builder;
	private static UserAccessControl access;
	private static ProgramModeHolder programMode;

	@BeforeAll
	static void startWithGeneralPassword() throws Exception {
		// Keeps the original stream, so every byte still reaches the console as well as the
		// buffer.
		PrintStream out = System.out;
		// The true argument turns on autoflush for the wrapping PrintStream.
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				out.write(b);
				synchronized (printed) {
					printed.write(b);
				}
			}
		}, true));
		// Written before the host starts so the password is defined when the host reads it.
		Files.writeString(TestHost.home.resolve("passwords.properties"), "GENERAL=secret\n");
		builder = TestHost.startShown();
		access = builder.get(UserAccessControl.class);
		programMode = builder.get(ProgramModeHolder.class);
	}

	@AfterEach
	void backToManual() throws Exception {
		TestHost.onEdt(() -> {
			builder.get(CalibrationModeService.class).setMode(CalibrationMode.NO_CALIBRATION_MODE);
			access.setOperationalMode(OperationalModeSource.UI, OperationalMode.MANUAL);
		});
		// Settles after the reset so the next test starts from the restored state.
		TestHost.settle();
	}

	/** Automatic after the password (programs read-only, simulation vetoed), and back to Manual. */
	@Test
	void modeButtonSwitchesToAutomaticAndBackAfterThePassword() throws Exception {
		assertEquals(ProgramMode.Editable, programMode.getMode());
		// Correct password, confirmed with OK.
		choose("Automatic mode", "secret", "OK");
		assertEquals(OperationalMode.AUTOMATIC, access.getCurrentOperationalMode());
		assertEquals(ProgramMode.ReadOnly, programMode.getMode());
		// In Automatic the last simulation line must list AccessControlStateListener as a veto;
		// the line itself is passed as the failure message.
		assertTrue(lastSimulationLine().endsWith("vetoes [AccessControlStateListener]"), lastSimulationLine());

		choose("Manual mode", "secret", "OK");
		assertEquals(OperationalMode.MANUAL, access.getCurrentOperationalMode());
		assertEquals(ProgramMode.Editable, programMode.getMode());
		// Back in Manual the simulation line lists no vetoes.
		assertTrue(lastSimulationLine().endsWith("vetoes []"), lastSimulationLine());
	}

	@Test
	void wrongPasswordLeavesTheModeUnchanged() throws Exception {
		// With the wrong password both the operational mode and the program mode keep their Manual
		// values.
		choose("Automatic mode", "wrong", "OK");
		assertEquals(OperationalMode.MANUAL, access.getCurrentOperationalMode());
		assertEquals(ProgramMode.Editable, programMode.getMode());
	}

	@Test
	void modeControlledByAnotherSourceShowsAnErrorInstead() throws Exception {
		// Sets Manual through the safety-input source rather than the UI, so the next UI request
		// is expected to be refused.
		TestHost.onEdt(() -> access.setOperationalMode(OperationalModeSource.SAFETY_IO, OperationalMode.MANUAL));
		TestHost.settle();
		// A null password types nothing, so the dialog is only confirmed and its text is returned
		// for checking.
		String dialog = choose("Automatic mode", null, "OK");
		assertTrue(dialog.startsWith("Automatic mode") && dialog.contains("safety inputs"), dialog);
		assertEquals(OperationalMode.MANUAL, access.getCurrentOperationalMode());
	}

	/** Calibration swaps the header colours and shows program correction; Editable gives them back. */
	@Test
	void headerColoursFollowCalibrationAndEditMode() throws Exception {
		HeaderMenu header = builder.get(HeaderMenu.class);
		CalibrationModeService calibration = builder.get(CalibrationModeService.class);
		// Looked up by its component name, since this button is hidden outside calibration.
		AbstractButton correction = TestHost.header(header, "programCorrectionScreen.HeaderMenu");
		TestHost.onEdt(() -> calibration.setMode(CalibrationMode.CALIBRATION_MODE));
		assertEquals(G5LookAndFeel.SELECTED_HEADER_BACKGROUND, header.getBackground());
		assertTrue(correction.isVisible());
		TestHost.onEdt(() -> calibration.setMode(CalibrationMode.NO_CALIBRATION_MODE));
		// Leaving calibration makes programs Editable again, restores the plain header background
		// and hides the correction button.
		assertEquals(ProgramMode.Editable, programMode.getMode());
		assertEquals(G5LookAndFeel.HEADER_BACKGROUND, header.getBackground());
		assertFalse(correction.isVisible());
	}

	/**
	 * Opens the mode button's popup, presses its item, answers the dialog that follows (typing the
	 * password when one is given) and returns the dialog's title and texts.
	 */
	private static String choose(String item, String password, String button) throws Exception {
		JPopupMenu popup = TestHost.openPopup(TestHost.header(builder.get(HeaderMenu.class), HeaderMenu.USER_PROFILE));
		AbstractButton menuItem = TestHost.button(popup, item);
		// Set up before the click, because the dialog appears only once the click runs, and this
		// future returns the dialog's title and texts.
		CompletableFuture<String> answer = TestHost.answerDialog(button, password);
		// invokeLater leaves the test thread free, since the click may not return until the dialog
		// it opens is closed.
		SwingUtilities.invokeLater(menuItem::doClick);
		// Waits at most 20 seconds; if no dialog is answered by then, the TimeoutException fails
		// the test.
		String texts = answer.get(20, TimeUnit.SECONDS);
		TestHost.settle();
		return texts;
	}

	private static String lastSimulationLine() {
		String all;
		synchronized (printed) {
			all = printed.toString();
		}
		// Keeps only the text from the last occurrence of "simulation:" to the end of that line,
		// for example "simulation: x vetoes []" out of "simulation: x vetoes []\nnext"; if nothing
		// containing that word was printed, lastIndexOf returns -1 and substring throws.
		return all.substring(all.lastIndexOf("simulation:")).lines().findFirst().orElse("");
	}
}

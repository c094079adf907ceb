/*
 * Starts one shown host and inspects the display's labels and the popups of its file buttons.
 * internalNames maps each popup item to its action's "InternalName" value, with an empty string
 * where there is none, so only the installation items are named. enabledButtons reports the
 * enabled file buttons in the order CREATE_NEW, OPEN, SAVE. The restriction test switches to
 * Automatic and stacks a card, then restores Manual in a finally block for the shared host.
 */
package com.ur.g5.polyscope.programandinstallation.infrastructure;

import static com.ur.g5.filemanager.FileManagerButtonFactory.CREATE_NEW;
import static com.ur.g5.filemanager.FileManagerButtonFactory.OPEN;
import static com.ur.g5.filemanager.FileManagerButtonFactory.SAVE;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ur.injection.Builder;
import com.ur.polyscope.installation.InstallationStateListener;
import com.ur.polyscope.security.OperationalModeSource;
import com.ur.polyscope.security.UserAccessControl;
import com.ur.polyscope.settings.SetupPanel;
import com.ur.util.event.EventManager;
import com.ur.view.constants.dev.OperationalMode;
import com.ur.view.polyscope.persistence.installation.InstallationFilePersistence;

import gui.main.MainPanel;
import gui.main.TestHost;
import gui.polyscope.SaveProgramService;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ActiveProgramAndInstallationDisplayTest {

	private static Builder builder;
	private static ActiveProgramAndInstallationDisplay display;

	@BeforeAll
	static void start() throws Exception {
		builder = TestHost.startShown();
		display = builder.get(ActiveProgramAndInstallationDisplay.class);
	}

	/** Names with "*" while modified; the file buttons' popups hold the program and installation actions. */
	@Test
	void namesFollowTheHostAndFileButtonsOpenTheirActions() throws Exception {
		// Before any program is created the program label shows the text resource's unnamed
		// placeholder.
		assertEquals(builder.get(com.ur.i18n.TextResource.class).placeholderUnnamed(), text(ActiveProgramAndInstallationDisplay.ACTIVE_PROGRAM));
		assertEquals("default", text(ActiveProgramAndInstallationDisplay.ACTIVE_INSTALLATION));

		JPopupMenu newPopup = popup(CREATE_NEW);
		// The New popup holds a program item without an internal name, followed by the
		// new-installation item.
		assertEquals(List.of("", InstallationFilePersistence.NEW_INSTALLATION), internalNames(newPopup));
		// Clicking the program item creates a new program; after that the label reads "unnamed"
		// rather than the placeholder.
		TestHost.onEdt(() -> ((JMenuItem) newPopup.getComponent(0)).doClick());
		assertEquals(List.of("", InstallationFilePersistence.LOAD_INSTALLATION), internalNames(popup(OPEN)));
		// The Save popup holds two items without an internal name, followed by the
		// save-installation item.
		assertEquals(List.of("", "", InstallationFilePersistence.SAVE_INSTALLATION), internalNames(popup(SAVE)));
		assertEquals("unnamed", text(ActiveProgramAndInstallationDisplay.ACTIVE_PROGRAM));

		// A program change flag and an installation-modified event each add "*" to their own name.
		TestHost.onEdt(() -> builder.get(SaveProgramService.class).setChanges(true));
		TestHost.onEdt(() -> builder.get(EventManager.class).fireEvent(InstallationStateListener.class, InstallationStateListener::installationModified));
		assertEquals("unnamed*", text(ActiveProgramAndInstallationDisplay.ACTIVE_PROGRAM));
		assertEquals("default*", text(ActiveProgramAndInstallationDisplay.ACTIVE_INSTALLATION));
		// The saved event clears the star from the installation name only.
		TestHost.onEdt(() -> builder.get(EventManager.class).fireEvent(InstallationStateListener.class, InstallationStateListener::installationSaved));
		assertEquals("default", text(ActiveProgramAndInstallationDisplay.ACTIVE_INSTALLATION));
	}

	/** New and Save are off in Automatic, the installation items too; every file button while a card is stacked. */
	@Test
	void fileButtonsFollowTheirRestrictions() throws Exception {
		UserAccessControl access = builder.get(UserAccessControl.class);
		MainPanel main = builder.get(MainPanel.class);
		try {
			TestHost.onEdt(() -> access.setOperationalMode(OperationalModeSource.UI, OperationalMode.AUTOMATIC));
			// In Automatic only Open stays enabled.
			assertEquals(List.of(OPEN), enabledButtons());
			JPopupMenu open = popup(OPEN);
			// Inside Open the program item stays enabled while the load-installation item is
			// disabled.
			assertEquals(List.of(true, false), TestHost.onEdt(() -> Stream.of(open.getComponents())
					.map(Component::isEnabled).collect(Collectors.toList())));
			// Closes the open popup before a card is stacked.
			TestHost.onEdt(() -> MenuSelectionManager.defaultManager().clearSelectedPath());
			TestHost.onEdt(() -> main.stackCurrentCardAndSwitchTo(SetupPanel.class));
			// With a card stacked every file button is disabled.
			assertEquals(List.of(), enabledButtons());
			TestHost.onEdt(main::navigateBack);
		} finally {
			TestHost.onEdt(() -> access.setOperationalMode(OperationalModeSource.UI, OperationalMode.MANUAL));
		}
		// Back in Manual with no stacked card all three buttons are enabled again.
		assertEquals(List.of(CREATE_NEW, OPEN, SAVE), enabledButtons());
	}

	private static String text(String label) throws Exception {
		TestHost.settle();
		// Settles first, since names change through events, then reads the label found by its
		// name.
		return TestHost.onEdt(() -> ((JLabel) TestHost.find(display, label)).getText());
	}

	private static JPopupMenu popup(String button) throws Exception {
		return TestHost.openPopup(TestHost.header(display, button));
	}

	private static List<String> internalNames(JPopupMenu popup) throws Exception {
		return TestHost.onEdt(() -> {
			List<String> result = new ArrayList<>();
			for (Component each : popup.getComponents()) {
				// Each popup child is cast to JMenuItem and asked for its action, so this helper
				// expects popups that hold only action-backed items.
				Object name = ((JMenuItem) each).getAction().getValue("InternalName");
				result.add(name == null ? "" : name.toString());
			}
			return result;
		});
	}

	private static List<String> enabledButtons() throws Exception {
		TestHost.settle();
		return TestHost.onEdt(() -> Stream.of(CREATE_NEW, OPEN, SAVE)
				.filter(each -> TestHost.header(display, each).isEnabled()).collect(Collectors.toList()));
	}
}

/*
 * Starts one shown host for every test, after writing a robot.properties that turns program
 * correction on, and checks the header only through its components. SCREENS links each navigation
 * button's name to the card class that button should show. Its insertion order is the order that
 * enabledScreens reports and that the assertions expect. All tests share one Builder and one
 * MainPanel, so each test undoes what it changes: the operational mode in a finally block, stacked
 * cards by navigating back, and the VISIBLE value by setting it back to true. Every click and
 * component read goes through TestHost.onEdt.
 */
package com.ur.g5.polyscope;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ur.g5.installation.InstallationTab;
import com.ur.g5.settingstab.SettingsTab;
import com.ur.injection.Builder;
import com.ur.move.MoveTab;
import com.ur.polyscope.oldio.IOTab;
import com.ur.polyscope.program.ProgramModeHolder;
import com.ur.polyscope.security.OperationalModeSource;
import com.ur.polyscope.security.UserAccessControl;
import com.ur.polyscope.settings.SetupPanel;
import com.ur.swing.extensible.MenuExtension;
import com.ur.swing.g5.G5LookAndFeel;
import com.ur.view.constants.dev.OperationalMode;

import gui.main.MainPanel;
import gui.main.TestHost;
import gui.polyscope.ProgramTab;
import gui.polyscope.RunTab;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.DefaultButtonModel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The header's navigation buttons and its hamburger menu, with program correction enabled by the host. */
public class HeaderMenuTest {

	/**
	 * A LinkedHashMap keeps insertion order, so keySet yields Program, Move, IO, Installation,
	 * Run; the final assertion of the privilege test compares against exactly that order.
	 */
	private static final Map<String, Class<?>> SCREENS = new LinkedHashMap<>();
	private static Builder builder;
	private static MainPanel main;

	static {
		SCREENS.put(HeaderMenu.PROGRAM_SCREEN, ProgramTab.class);
		SCREENS.put(HeaderMenu.MOVE_SCREEN, MoveTab.class);
		SCREENS.put(HeaderMenu.IO_SCREEN, IOTab.class);
		SCREENS.put(HeaderMenu.INSTALLATION_SCREEN, InstallationTab.class);
		SCREENS.put(HeaderMenu.RUN_SCREEN, RunTab.class);
	}

	@BeforeAll
	static void start() throws Exception {
		// Written before startShown so the host finds it when it starts; the hamburger test
		// expects the program-correction item this setting enables.
		Files.writeString(TestHost.home.resolve("robot.properties"), "programCorrection=true\n");
		builder = TestHost.startShown();
		main = builder.get(MainPanel.class);
	}

	/** Each navigation button switches the main card and stays selected. */
	@Test
	void navigationButtonsSwitchTheMainCard() throws Exception {
		// Buttons are clicked one after another in map order, and each one's selected state is
		// checked right after its own click.
		for (Map.Entry<String, Class<?>> each : SCREENS.entrySet()) {
			AbstractButton button = TestHost.header(main.getRootPane(), each.getKey());
			TestHost.onEdt(() -> button.doClick());
			assertInstanceOf(each.getValue(), main.getCurrentCard(), each.getKey());
			assertTrue(button.isSelected());
		}
	}

	/** Program and Installation are locked by their privilege in Automatic, all of them while a card is stacked. */
	@Test
	void lockedPrivilegesAndOpenCardStacksDisableTheButtons() throws Exception {
		UserAccessControl access = builder.get(UserAccessControl.class);
		// In Automatic only Program and Installation drop out, so the other three stay enabled,
		// listed in SCREENS order.
		List<String> unlocked = List.of(HeaderMenu.MOVE_SCREEN, HeaderMenu.IO_SCREEN, HeaderMenu.RUN_SCREEN);
		try {
			TestHost.onEdt(() -> access.setOperationalMode(OperationalModeSource.UI, OperationalMode.AUTOMATIC));
			assertEquals(unlocked, enabledScreens());
			// Stacking a card on top of the current one disables every navigation button, so the
			// list becomes empty.
			TestHost.onEdt(() -> main.stackCurrentCardAndSwitchTo(SetupPanel.class));
			assertEquals(List.of(), enabledScreens());
			// Popping the stacked card brings back the Automatic restrictions alone.
			TestHost.onEdt(main::navigateBack);
			assertEquals(unlocked, enabledScreens());
		} finally {
			// Runs even when an assertion fails, so the later tests never start in Automatic.
			TestHost.onEdt(() -> access.setOperationalMode(OperationalModeSource.UI, OperationalMode.MANUAL));
		}
		// Back in Manual all five buttons are enabled again, in map order.
		assertEquals(new ArrayList<>(SCREENS.keySet()), enabledScreens());
	}

	/** Help, About, Settings and the program-correction item the host enabled; Settings stacks the settings screen. */
	@Test
	void hamburgerMenuOffersItsItemsAndOpensSettings() throws Exception {
		JPopupMenu popup = TestHost.openPopup(TestHost.header(main.getRootPane(), HamburgerMenuButtonFactory.HAMBURGER_MENU));
		// Items are listed top to bottom; non-item components in the popup are skipped by items.
		assertEquals(List.of("Help", "About", "Settings", "Program Correction"), TestHost.onEdt(() -> items(popup)));
		TestHost.onEdt(() -> TestHost.button(popup, "Settings").doClick());
		assertInstanceOf(SettingsTab.class, main.getCurrentCard());
		// Pops the settings screen so later tests start from the unstacked card.
		TestHost.onEdt(main::navigateBack);

		// An item contributed later rebuilds the popup with the program-correction item and the mode's colours.
		ProgramModeHolder modes = builder.get(ProgramModeHolder.class);
		// Sets the program mode to the value it already has, so the mode itself is unchanged
		// before the rebuild.
		TestHost.onEdt(() -> modes.setMode(modes.getMode()));
		// The contributed item lands between About and Settings, as the next assertion shows.
		TestHost.onEdt(() -> builder.get(HamburgerMenuButtonFactory.class).addMenuItem(new MenuExtension.MenuContribution(action("Extra"))));
		JPopupMenu rebuilt = TestHost.openPopup(TestHost.header(main.getRootPane(), HamburgerMenuButtonFactory.HAMBURGER_MENU));
		assertEquals(List.of("Help", "About", "Extra", "Settings", "Program Correction"), TestHost.onEdt(() -> items(rebuilt)));
		// The first component of the rebuilt popup must carry the selected header background.
		assertEquals(G5LookAndFeel.SELECTED_HEADER_BACKGROUND, rebuilt.getComponent(0).getBackground());
	}

	/** A header rebuild leaves only the shown buttons and the hidden settings one grouped; the old buttons no longer follow the actions. */
	@Test
	void rebuildingTheHeaderLeavesNoStaleButtonsBehind() throws Exception {
		HeaderMenu header = builder.get(HeaderMenu.class);
		AbstractButton old = TestHost.header(main.getRootPane(), HeaderMenu.RUN_SCREEN);
		// Keeps the Run action from before the rebuild, because the rebuilt Run button is expected
		// to follow this same action.
		Action run = old.getAction();
		// A contribution in the NAVIGATION group rebuilds the header's buttons.
		TestHost.onEdt(() -> header.addMenuItem(new MenuExtension.MenuContribution(action("Extra"), HeaderMenu.NAVIGATION)));
		AbstractButton rebuilt = TestHost.header(main.getRootPane(), HeaderMenu.RUN_SCREEN);
		// The group is reached through the rebuilt button's model, so it is the group in use after
		// the rebuild.
		ButtonGroup group = ((DefaultButtonModel) rebuilt.getModel()).getGroup();
		// Exactly one grouped button lies outside the header (the hidden settings one); a removed
		// old button would also fail the parent test and raise the count.
		assertEquals(1, Collections.list(group.getElements()).stream().filter(each -> each.getParent() != header).count());
		TestHost.onEdt(() -> {
			// Hiding through the action must hide the rebuilt button only, which shows that the
			// old one no longer listens to the action.
			run.putValue(HeaderMenu.VISIBLE, false);
			assertTrue(old.isVisible() && !rebuilt.isVisible());
			// Restores visibility inside the same EDT task, so the shared header is left as it was
			// found.
			run.putValue(HeaderMenu.VISIBLE, true);
		});
	}

	/**
	 * Settles the host first, because it is called right after mode or card changes; then returns,
	 * in SCREENS order, the names of the buttons that are enabled.
	 */
	private static List<String> enabledScreens() throws Exception {
		TestHost.settle();
		return TestHost.onEdt(() -> SCREENS.keySet().stream().filter(each -> TestHost.header(main.getRootPane(), each).isEnabled())
				.collect(Collectors.toList()));
	}

	/**
	 * The action does nothing when performed; only its name matters, as the menu item's text.
	 */
	private static Action action(String name) {
		return new AbstractAction(name) {
			@Override
			public void actionPerformed(ActionEvent e) {
			}
		};
	}

	/**
	 * Collects the text of each JMenuItem child in order; separators and other components are left
	 * out.
	 */
	private static List<String> items(JPopupMenu popup) {
		List<String> result = new ArrayList<>();
		for (Component each : popup.getComponents()) {
			if (each instanceof JMenuItem) {
				result.add(((JMenuItem) each).getText());
			}
		}
		return result;
	}
}

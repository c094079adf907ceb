/*
 * Checks the Installation tab on a shown window: opening it from the header, its category sections
 * and contributed cards, the error and warning icons on entries, navigation asked for by safety
 * events, and the PROFINET balloon. All tests share one host and the one tab opened in
 * openFromTheHeader, so a test starts from whatever card an earlier test left shown. node builds a
 * contributed entry with a chosen error state and a warning that is set, and count tallies the
 * visible components of a type in a tree.
 */
package com.ur.g5.installation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.ur.injection.Builder;
import com.ur.polyscope.installation.InstallationNode;
import com.ur.polyscope.security.OperationalModeSource;
import com.ur.polyscope.security.UserAccessControl;
import com.ur.polyscope.viewfacade.lang.ErrorablePanel;
import com.ur.polyscope.viewfacade.safety.SafetyTabNavigationEvent;
import com.ur.resources.ViewImageResource;
import com.ur.swing.flippable.FlippablePanel;
import com.ur.util.event.EventNotificationService;
import com.ur.view.constants.dev.OperationalMode;
import com.ur.view.polyscope.module.UIInstallationNode;
import com.ur.view.polyscope.module.installation.InstallationContributionsProvider;
import com.ur.view.polyscope.module.installation.InstallationScreens;

import gui.main.MainPanel;
import gui.main.TestHost;
import gui.polyscope.RunTab;

import java.awt.Component;
import java.awt.Container;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JSpinner;

import net.java.balloontip.BalloonTip;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class InstallationTabTest {

	/**
	 * Set once in openFromTheHeader and shared by every test of the class.
	 */
	private static Builder builder;
	private static MainPanel mainPanel;
	private static InstallationTab tab;

	/** The header button opens the tab: a section per category, the URCap section, contributed cards. */
	@BeforeAll
	static void openFromTheHeader() throws Exception {
		builder = TestHost.startShown();
		mainPanel = builder.get(MainPanel.class);
		TestHost.onEdt(() -> TestHost.button(TestHost.frame, "Installation").doClick());
		// settle lets the switch finish before the tab is fetched and compared with the shown
		// card.
		TestHost.settle();
		tab = builder.get(InstallationTab.class);
		// The builder must hand out the same tab instance that MainPanel shows.
		assertSame(tab, mainPanel.getCurrentCard());
	}

	@Test
	void sectionsHoldTheContributedCards() throws Exception {
		for (String each : new String[] {InstallationTab.GENERAL_TAB, InstallationTab.SAFETY_TAB, InstallationTab.FEATURES_TAB,
				InstallationTab.FIELD_BUS_TAB}) {
			// Each section constant is the name of a component inside the tab, and it doubles as
			// the assertion message, so a failure names the missing section.
			assertNotNull(TestHost.find(tab, each), each);
		}
		TestHost.onEdt(() -> TestHost.button(tab, "Plug-ins").doClick());
		// Only a visible label of the current card is read, because labels of the other cards are
		// in the same component tree.
		JLabel shown = TestHost.onEdt(() -> TestHost.find(tab.getMainPanel().getCurrentCard(), JLabel.class, Component::isVisible));
		assertEquals("URCap Contribution (contributed node, nothing to configure)", shown.getText());
	}

	/** An unapplied safety change marks its entry with the error icon until it is applied. */
	@Test
	void safetyCardWithAnErrorIsMarked() throws Exception {
		InstallationScreens.RobotLimitsCard card = builder.get(InstallationScreens.RobotLimitsCard.class);
		Action entry = TestHost.button(tab, "Robot Limits").getAction();
		// Setting the visible spinner to 250 leaves an unapplied change on the Robot Limits card.
		TestHost.onEdt(() -> TestHost.find(card, JSpinner.class, Component::isVisible).setValue(250));
		// Icons are compared by identity, so ViewImageResource has to return the same icon
		// instance on each call.
		assertSame(ViewImageResource.formError(), entry.getValue(Action.SMALL_ICON));
		TestHost.onEdt(() -> TestHost.button(card, "Apply").doClick());
		assertNull(entry.getValue(Action.SMALL_ICON));
	}

	/** Errors win over warnings; only contributed nodes show warnings. */
	@Test
	void errorWinsOverWarning() throws Exception {
		// A fresh error info object rather than the tab's own, so only the two nodes registered
		// here affect the icons.
		InstallationTab.InstallationTabErrorInfo info = new InstallationTab.InstallationTabErrorInfo();
		// node(false) has a warning but no error and should get the warning icon; node(true) has
		// both and should get the error icon.
		InstallationTab.ContributedNodeAction warning = info.registerNode(node(false));
		InstallationTab.ContributedNodeAction both = info.registerNode(node(true));
		info.updateNodesState();
		assertSame(ViewImageResource.formDeveloperWarning(), warning.getValue(Action.SMALL_ICON));
		assertSame(ViewImageResource.formError(), both.getValue(Action.SMALL_ICON));
	}

	/** The host's navigation event opens the offending safety card, but not in Automatic. */
	@Test
	void safetyNavigationOpensTheOffendingCardExceptInAutomatic() throws Exception {
		InstallationScreens.JointLimitsCard card = builder.get(InstallationScreens.JointLimitsCard.class);
		UserAccessControl access = builder.get(UserAccessControl.class);
		TestHost.onEdt(() -> {
			// Automatic is set first, with the Run tab shown, and the same event must then leave
			// the Run tab in place.
			access.setOperationalMode(OperationalModeSource.UI, OperationalMode.AUTOMATIC);
			mainPanel.switchTo(RunTab.class);
			EventNotificationService.notify(SafetyTabNavigationEvent.class, l -> l.navigateToTab(card));
		});
		assertSame(RunTab.class, mainPanel.getCurrentCard().getClass());
		TestHost.onEdt(() -> {
			// In Manual the same event opens this tab, its SafetyArea card, and the joint limits
			// card inside the errorable panel.
			access.setOperationalMode(OperationalModeSource.UI, OperationalMode.MANUAL);
			EventNotificationService.notify(SafetyTabNavigationEvent.class, l -> l.navigateToTab(card));
		});
		assertSame(tab, mainPanel.getCurrentCard());
		assertSame(InstallationScreens.SafetyArea.class, tab.getMainPanel().getCurrentCard().getClass());
		assertSame(card, builder.get(ErrorablePanel.class).getCurrentCard());
	}

	/** The PROFINET balloon shows when the host calls for it; a second call replaces the first. */
	@Test
	void profinetBalloonShowsOnce() throws Exception {
		TestHost.onEdt(() -> {
			tab.getMainPanel().switchTo(InstallationScreens.ProfinetCard.class);
			// The toggle is pressed three times, yet the count at the end must find a single
			// visible balloon.
			for (int i = 0; i < 3; i++) {
				TestHost.button(tab.getMainPanel().getCurrentCard(), "PROFIsafe enabled").doClick();
			}
		});
		TestHost.settle();
		BalloonTip balloon = TestHost.onEdt(() -> TestHost.find(TestHost.frame.getLayeredPane(), BalloonTip.class, Component::isVisible));
		assertNotNull(balloon);
		assertEquals(InstallationTab.FIELD_BUS_TAB, balloon.getAttachedComponent().getName());
		// count stops at a visible balloon and does not look inside it, so nested parts do not add
		// to the 1.
		assertEquals(1, TestHost.onEdt(() -> count(TestHost.frame.getLayeredPane(), BalloonTip.class)));
	}

	private static InstallationTab.ContributedNodeAction node(boolean error) {
		// The lambda makes the node report the given flag as its error state.
		InstallationNode node = () -> error;
		UIInstallationNode treeNode = new UIInstallationNode("test", "Test", null, null) {
			@Override
			public InstallationNode getInstallationNode() {
				return node;
			}

			@Override
			public boolean hasWarning() {
				return true;
			}
		};
		return new InstallationTab.ContributedNodeAction(new FlippablePanel(), builder.get(InstallationContributionsProvider.class), treeNode,
				() -> { });
	}

	/**
	 * Walks the tree depth first: a visible instance of the type counts 1 without being searched
	 * further, while any other container, including a hidden instance, is searched for nested
	 * matches.
	 */
	private static int count(Container root, Class<?> type) {
		int result = 0;
		for (Component each : root.getComponents()) {
			result += type.isInstance(each) && each.isVisible() ? 1 : each instanceof Container ? count((Container) each, type) : 0;
		}
		return result;
	}
}

// Stand-in of the host GUI: the host's own installation screens: the Safety section (its card area and two safety cards) and a PROFINET card.
package com.ur.view.polyscope.module.installation;

import com.ur.polyscope.installation.InstallationNode;
import com.ur.polyscope.installation.InstallationNodeInfo;
import com.ur.polyscope.installation.InstallationStateListener;
import com.ur.polyscope.installation.domain.PostSetInstallation;
import com.ur.polyscope.installation.menu.InstallationMenuCategory;
import com.ur.polyscope.installation.menu.InstallationMenuContribution;
import com.ur.polyscope.viewfacade.installation.ProfinetNotDisabledTooltip;
import com.ur.polyscope.viewfacade.lang.Errorable;
import com.ur.polyscope.viewfacade.lang.ErrorablePanel;
import com.ur.polyscope.viewfacade.safety.SafetyTabNavigationEvent;
import com.ur.swing.CardPanel;
import com.ur.swing.FlipManager;
import com.ur.swing.ShowScreenActionImpl;
import com.ur.swing.extensible.Extension;
import com.ur.swing.extensible.MenuExtension;
import com.ur.swing.g5.CardBorder;
import com.ur.urcap.contribution.installation.CreationContextListener;
import com.ur.util.event.EventNotificationService;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

public final class InstallationScreens {
	/** The host binds these to the MenuExtension extension point. */
	public static final List<Class<? extends MenuExtension>> CONTRIBUTORS =
			List.of(SafetyHeader.class, RobotLimitsItem.class, JointLimitsItem.class, ProfinetItem.class);

	private InstallationScreens() {
	}

	@Extension("InstallationMenuHeader")
	public static class SafetyHeader implements MenuExtension {
		@Override
		public MenuContribution create() {
			return entry(new ShowScreenActionImpl(SafetyArea.class, null), "Safety", InstallationMenuCategory.SAFETY, 0);
		}
	}

	@Extension("InstallationMenu")
	public static class RobotLimitsItem implements MenuExtension {
		private final SafetyArea area;

		@Inject
		RobotLimitsItem(SafetyArea area) {
			this.area = area;
		}

		@Override
		public MenuContribution create() {
			return entry(new SafetyCardAction(RobotLimitsCard.class, area), "Robot Limits", InstallationMenuCategory.SAFETY, 0);
		}
	}

	@Extension("InstallationMenu")
	public static class JointLimitsItem implements MenuExtension {
		private final SafetyArea area;

		@Inject
		JointLimitsItem(SafetyArea area) {
			this.area = area;
		}

		@Override
		public MenuContribution create() {
			return entry(new SafetyCardAction(JointLimitsCard.class, area), "Joint Limits", InstallationMenuCategory.SAFETY, 1);
		}
	}

	@Extension("InstallationMenu")
	public static class ProfinetItem implements MenuExtension {
		@Override
		public MenuContribution create() {
			return entry(new ShowScreenActionImpl(ProfinetCard.class, null), "PROFINET", InstallationMenuCategory.FIELDBUS, 0);
		}
	}

	private static MenuExtension.MenuContribution entry(Action action, String name, InstallationMenuCategory category, int priority) {
		action.putValue(Action.NAME, name);
		return MenuExtension.MenuContribution.locateAfter(priority, new InstallationMenuContribution(action, category));
	}

	/** Shows a safety card in the safety card area, bringing the area up first. */
	private static class SafetyCardAction extends ShowScreenActionImpl {
		private final SafetyArea area;

		SafetyCardAction(Class<? extends CardPanel> card, SafetyArea area) {
			super(card, null);
			this.area = area;
		}

		@Override
		public void doActionPerformed(ActionEvent e) {
			FlipManager parent = area.getFlipManager();
			if (parent != null && parent.getCurrentCard() != area) {
				parent.switchTo(SafetyArea.class);
			}
			super.doActionPerformed(e);
		}
	}

	/** The card of the Safety section: the area the safety cards are shown in. After a safety reset it takes the user to the robot limits. */
	@Singleton
	public static class SafetyArea extends CardPanel {
		@Inject
		SafetyArea(ErrorablePanel cards, Provider<RobotLimitsCard> robotLimits) {
			setLayout(new BorderLayout());
			add(cards, BorderLayout.CENTER);
			EventNotificationService.register(this, CreationContextListener.class, new CreationContextListener() {
				@Override
				public void newAndReset() {
					SwingUtilities.invokeLater(() -> EventNotificationService.notify(SafetyTabNavigationEvent.class,
							l -> l.navigateToTab(robotLimits.get())));
				}

				@Override
				public void newAndKeep() {
				}
			});
		}
	}

	/** A safety card: a limit that has an error from its change (or a safety reset) until it is applied; a loaded installation is applied. */
	public abstract static class LimitsCard extends CardPanel implements Errorable, InstallationNodeInfo {
		private final JSpinner limit;
		private boolean applied = true;
		private final InstallationNode node = () -> !applied;

		LimitsCard(String title, String limitName, int value) {
			setLayout(new BorderLayout());
			setBorder(new CardBorder(title));
			limit = new JSpinner(new SpinnerNumberModel(value, 1, 10000, 1));
			limit.addChangeListener(e -> setApplied(false));
			JButton apply = new JButton("Apply");
			apply.addActionListener(e -> setApplied(true));
			JPanel row = new JPanel(new FlowLayout(FlowLayout.LEADING));
			row.add(new JLabel(limitName));
			row.add(limit);
			row.add(apply);
			add(row, BorderLayout.NORTH);
			EventNotificationService.register(this, CreationContextListener.class, new CreationContextListener() {
				@Override
				public void newAndReset() {
					limit.setValue(value);
					applied = false;
				}

				@Override
				public void newAndKeep() {
				}
			});
			EventNotificationService.register(this, PostSetInstallation.class, installation -> applied = true);
		}

		private void setApplied(boolean applied) {
			this.applied = applied;
			EventNotificationService.notify(InstallationStateListener.class, InstallationStateListener::installationModified);
		}

		@Override
		public InstallationNode getInstallationNode() {
			return node;
		}
	}

	@Singleton
	public static class RobotLimitsCard extends LimitsCard {
		@Inject
		RobotLimitsCard() {
			super("Robot Limits", "Power (W)", 300);
		}
	}

	@Singleton
	public static class JointLimitsCard extends LimitsCard {
		@Inject
		JointLimitsCard() {
			super("Joint Limits", "Joint speed (deg/s)", 191);
		}
	}

	/** PROFINET and PROFIsafe switches; turning PROFIsafe off while PROFINET runs shows the host's balloon. */
	public static class ProfinetCard extends CardPanel {
		@Inject
		ProfinetCard(Provider<ProfinetNotDisabledTooltip> tooltip) {
			setLayout(new BorderLayout());
			setBorder(new CardBorder("PROFINET"));
			JCheckBox profinet = new JCheckBox("PROFINET enabled", true);
			JCheckBox profisafe = new JCheckBox("PROFIsafe enabled", true);
			profinet.addActionListener(e -> modified());
			profisafe.addActionListener(e -> {
				modified();
				if (!profisafe.isSelected() && profinet.isSelected()) {
					tooltip.get().showProfinetNotDisabledTooltip();
				}
			});
			JPanel rows = new JPanel(new FlowLayout(FlowLayout.LEADING));
			rows.add(profinet);
			rows.add(profisafe);
			add(rows, BorderLayout.NORTH);
		}

		private static void modified() {
			EventNotificationService.notify(InstallationStateListener.class, InstallationStateListener::installationModified);
		}
	}
}

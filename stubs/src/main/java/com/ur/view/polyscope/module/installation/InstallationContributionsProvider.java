// Stand-in of the host GUI: contributed installation nodes (one per menu category, one URCap item) and their card.
package com.ur.view.polyscope.module.installation;

import com.ur.polyscope.urcaps.extensions.installationnodecontribution.menu.InstallationMenuCategory;
import com.ur.polyscope.urcaps.extensions.installationnodecontribution.menu.InstallationMenuCategory.InstallationMenu;
import com.ur.swing.CardPanel;
import com.ur.swing.flippable.FlippablePanel;
import com.ur.swing.g5.CardBorder;
import com.ur.urcap.api.contribution.InstallationNodeContribution;
import com.ur.urcap.contribution.installation.InstallationContribution;
import com.ur.urcap.contribution.installation.URCapInstallation;
import com.ur.view.polyscope.module.UIInstallationNode;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.inject.Singleton;
import javax.swing.JLabel;

@Singleton
public class InstallationContributionsProvider {
	private final List<UIInstallationNode> nodes = Arrays.asList(
			node("ConveyorTracking", "Conveyor Tracking", null),
			node("SafetyContribution", "Safety Contribution", urcap(InstallationMenu.SAFETY)),
			node("FeaturesContribution", "Features Contribution", urcap(InstallationMenu.FEATURES)),
			node("FieldbusContribution", "Fieldbus Contribution", urcap(InstallationMenu.FIELDBUS)),
			node("URCapContribution", "URCap Contribution", null));

	public void registerCardPanels(FlippablePanel panel) {
		panel.addCardPanel(new ContributionCard());
	}

	public Collection<UIInstallationNode> getUIInstallationNodes() {
		return nodes;
	}

	/** The card type of the node whose user object this is, else null. */
	public Class<? extends CardPanel> getCardTypeFrom(Object userObject) {
		UIInstallationNode node = nodeOf(userObject);
		return node == null ? null : node.getCardType();
	}

	private UIInstallationNode nodeOf(Object userObject) {
		for (UIInstallationNode each : nodes) {
			if (each.getUserObject() == userObject) {
				return each;
			}
		}
		return null;
	}

	private static UIInstallationNode node(String id, String label, Object installation) {
		return new UIInstallationNode(id, label, installation, ContributionCard.class);
	}

	/** An installation whose contribution asks for a place in the given menu category. */
	private static URCapInstallation urcap(InstallationMenu menu) {
		InstallationNodeContribution user = new CategorizedContribution(menu);
		InstallationContribution contribution = new InstallationContribution() {
			@Override
			public InstallationNodeContribution getUserContribution() {
				return user;
			}
		};
		return new URCapInstallation() {
			@Override
			public InstallationContribution getInstallationContribution() {
				return contribution;
			}
		};
	}

	private static class CategorizedContribution implements InstallationNodeContribution, InstallationMenuCategory {
		private final InstallationMenu menu;

		CategorizedContribution(InstallationMenu menu) {
			this.menu = menu;
		}

		@Override
		public InstallationMenu getInstallationMenu() {
			return menu;
		}
	}

	/** Plain card showing the node it was entered with. */
	public class ContributionCard extends CardPanel {
		private final JLabel label = new JLabel();

		ContributionCard() {
			setLayout(new BorderLayout());
			add(label, BorderLayout.NORTH);
		}

		@Override
		public void enter(Object argument) {
			super.enter(argument);
			UIInstallationNode node = nodeOf(argument);
			if (node != null) {
				setBorder(new CardBorder(node.toString()));
				label.setText(node.toString() + " (contributed node, nothing to configure)");
			}
		}
	}
}

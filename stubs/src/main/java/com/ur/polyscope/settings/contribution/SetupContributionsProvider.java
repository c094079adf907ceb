// Stand-in of the host GUI: the panels contributed to the Settings screen, one plain panel per section from the host.
package com.ur.polyscope.settings.contribution;

import com.ur.polyscope.security.LockableRestrictedPoint;
import com.ur.polyscope.settings.SettingsSectionName;
import com.ur.swing.CardPanel;
import com.ur.swing.platform.ActionPanelDefinition;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;
import javax.swing.JLabel;

@Singleton
public class SetupContributionsProvider {
	private final List<ActionPanelDefinition> pending = new ArrayList<>();

	public SetupContributionsProvider() {
		pending.add(define(new Language(), "Language", SettingsSectionName.PREFERENCES, LockableRestrictedPoint.NONE));
		pending.add(define(new Password(), "Password", SettingsSectionName.PASSWORD, LockableRestrictedPoint.PASSWORD));
		pending.add(define(new Network(), "Network", SettingsSectionName.SYSTEM, LockableRestrictedPoint.NETWORK));
		pending.add(define(new General(), "General", SettingsSectionName.SECURITY, LockableRestrictedPoint.SETTINGS_EXTENSIONS));
	}

	/** Hands each definition to the view once. */
	public synchronized void registerPanelsOnce(SetupView view) {
		pending.forEach(view::addPanelToView);
		pending.clear();
	}

	public synchronized void registerPanelDefinition(ActionPanelDefinition definition) {
		pending.add(definition);
	}

	private static ActionPanelDefinition define(CardPanel panel, String title, SettingsSectionName section, LockableRestrictedPoint point) {
		panel.add(new JLabel(title));
		panel.putClientProperty("SettingsSectionName", section);
		panel.putClientProperty("securityId", point);
		return new ActionPanelDefinition(panel, title, title);
	}

	// One class per panel: the Settings screen keys its cards by class.
	private static class Language extends CardPanel {
	}

	private static class Password extends CardPanel {
	}

	private static class Network extends CardPanel {
	}

	private static class General extends CardPanel {
	}
}

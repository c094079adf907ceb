// Stand-in of the host GUI: loads the chosen installation file and tells the listeners.
package com.ur.view.installation;

import com.ur.i18n.TextResource;
import com.ur.polyscope.filemanager.PerformingFileContainer;
import com.ur.polyscope.installation.Installation;
import com.ur.polyscope.installation.InstallationStateListener;
import com.ur.polyscope.installation.domain.PostSetInstallation;
import com.ur.polyscope.installation.loading.InstallationLoadingContext;
import com.ur.polyscope.installation.services.RobotInstallationSite;
import com.ur.polyscope.viewfacade.lang.ErrorablePanel;
import com.ur.polyscope.viewfacade.safety.SafetySettingsComparator;
import com.ur.swing.dialog.ErrorMessage;
import com.ur.util.event.EventManager;
import com.ur.util.event.EventNotificationService;

import gui.installation.RobotInstallationLookupService;

public class PerformLoadInstallation extends PerformingFileContainer {
	private final QueryUserWhenLoading query;
	private final RobotInstallationLookupService lookup;
	private final SafetySettingsComparator comparator;
	private final TextResource text;
	private final EventManager eventManager;

	public PerformLoadInstallation(QueryUserWhenLoading query, RobotInstallationSite site, RobotInstallationLookupService lookup,
			SafetySettingsComparator comparator, InstallationLoadingContext context, TextResource text,
			ErrorablePanel errorablePanel, EventManager eventManager) {
		this.query = query;
		this.lookup = lookup;
		this.comparator = comparator;
		this.text = text;
		this.eventManager = eventManager;
	}

	@Override
	public boolean perform() {
		if (!hasFileSelected() || !query.askToApplySafety()) {
			return false;
		}
		boolean told = false;
		try {
			lookup.load(getFile());
		} catch (RuntimeException e) {
			// An unreadable file: resolving keeps the current safety settings in a new installation of that name.
			if (!query.askUserToResolveSafetyErrors()) {
				return false;
			}
			lookup.createDefaultInstallation(getFile().getPath(), comparator.createInstallationComponentsWithExistingSafety(lookup));
			told = true; // createDefaultInstallation tells the InstallationStateListeners itself
		}
		Installation installation = lookup.getInstallation();
		if (!told) {
			eventManager.fireEvent(InstallationStateListener.class, l -> l.installationLoaded(installation));
		}
		EventNotificationService.notify(PostSetInstallation.class, l -> l.postLoad(installation));
		query.askToUseInstallationInCurrentProgram();
		return true;
	}

	@Override
	public ErrorMessage fatalUnknownException(String title) {
		return new ErrorMessage(title, text.anUnexpectedErrorOccurredExplanation(), text.anUnexpectedErrorOccurredSuggestion());
	}
}

/*
 * Creates a new installation in one of two modes, chosen through the inherited creation-type
 * request: a fully reset default, or a default that keeps the current safety settings. Both paths
 * first notify every CreationContextListener and then flip the UI to the installation tab. Only
 * after that do they ask the lookup service to build the installation under a free file name in
 * the programs directory.
 */
package com.ur.g5.installation;

import com.ur.disk.Directories;
import com.ur.polyscope.installation.InstallationComponent;
import com.ur.polyscope.viewfacade.safety.RobotInstallationPersistenceService;
import com.ur.polyscope.viewfacade.safety.SafetySettingsComparator;
import com.ur.urcap.contribution.installation.CreationContextListener;
import com.ur.util.event.EventManager;
import com.ur.util.persist.FileUtils;

import gui.installation.RobotInstallationLookupService;
import gui.polyscope.setup.NewInstallationCreator;
import gui.polyscope.setup.RequestCreationTypeFromUser;

import java.util.Set;

import javax.inject.Inject;

public class NewInstallationCreatorImpl extends NewInstallationCreator {

    private static final String INSTALLATION_EXTENSION = ".installation";
    private final RobotInstallationLookupService lookupService;
    private final RobotInstallationPersistenceService persistenceService;
    private final EventManager eventManager;
    private final SafetySettingsComparator safetySettingsComparator;
    private final NavigateToInstallationTab flipToInstallationTab;

    @Inject
    public NewInstallationCreatorImpl(RobotInstallationLookupService lookupService, RobotInstallationPersistenceService persistenceService, EventManager eventManager, SafetySettingsComparator safetySettingsComparator, NavigateToInstallationTab flipToInstallationTab, RequestCreationTypeFromUser requestCreationTypeFromUser) {
        super(requestCreationTypeFromUser);
        this.lookupService = lookupService;
        this.persistenceService = persistenceService;
        this.eventManager = eventManager;
        this.safetySettingsComparator = safetySettingsComparator;
        this.flipToInstallationTab = flipToInstallationTab;
    }

    @Override
    protected void createNewInstallation() {
        // Listeners hear newAndReset before the tab switch and before creation, so they react
        // ahead of the new installation existing.
        eventManager.fireEvent(CreationContextListener.class, (l) -> l.newAndReset());
        // The tab flip has to come before createDefaultInstallation, as the helper's javadoc
        // states.
        switchToInstallationTabForVetoListenersHack();
        lookupService.createDefaultInstallation(getNextAvailableFileName());
    }

    @Override
    protected void createNewInstallationWithCurrentSafety() {
        eventManager.fireEvent(CreationContextListener.class, (l) -> l.newAndKeep());
        switchToInstallationTabForVetoListenersHack();
        // This reads through lookupService before the new installation is created, so the
        // components reflect the installation loaded at that moment.
        Set<InstallationComponent> installationComponents = safetySettingsComparator.createInstallationComponentsWithExistingSafety(lookupService);
        lookupService.createDefaultInstallation(getNextAvailableFileName(), installationComponents);
        // Only this path saves at once; the reset path leaves the new installation unsaved.
        persistenceService.save(lookupService.getInstallation());
    }

    /**
     * Switches to the installation tab before the new installation is created, for the sake of the veto listeners.
     */
    private void switchToInstallationTabForVetoListenersHack() {
        flipToInstallationTab.flipToInstallationTab();
    }

    /**
     * FileUtils picks an unused name in the programs directory from the base "default" and the
     * ".installation" extension; the numbering scheme is decided there.
     */
    private static String getNextAvailableFileName() {
        return FileUtils.getNextAvailableFileName(Directories.programs(), "default", INSTALLATION_EXTENSION);
    }


}

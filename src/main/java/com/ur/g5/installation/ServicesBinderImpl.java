/*
 * Wires the installation module into the injector. It registers the installation menu item and
 * header extension points, and binds the installation file persistence, new-installation creator
 * and tree selector to their implementations here. It also adds this module's menu, welcome-screen
 * and card-panel contributions to their extension points. load is empty, so all setup happens in
 * bind.
 */
package com.ur.g5.installation;

import com.ur.g5.installation.action.InstallationFilePersistenceImpl;
import com.ur.g5.installation.menu.InstallationMenuHeaders;
import com.ur.g5.installation.menu.InstallationMenuItems;
import com.ur.g5.polyscope.WelcomeScreenExtension;
import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.injection.ServicesBinder;
import com.ur.swing.CardPanelMappedContribution;
import com.ur.swing.extensible.ExtensionPointServiceBinder;
import com.ur.swing.extensible.MenuExtension;
import com.ur.view.polyscope.persistence.installation.InstallationFilePersistence;

import gui.polyscope.InstallationTreeSelector;
import gui.polyscope.setup.NewInstallationCreator;

public class ServicesBinderImpl implements ServicesBinder {

    @Override
    public void load(Builder builder) {
    }

    @Override
    public void bind(Binder binder) {
        ExtensionPointServiceBinder.registerExtensionPoints(binder, InstallationMenuItems.class);
        ExtensionPointServiceBinder.registerExtensionPoints(binder, InstallationMenuHeaders.class);
        binder.bindClass(InstallationFilePersistence.class, InstallationFilePersistenceImpl.class);
        binder.bindClass(NewInstallationCreator.class, NewInstallationCreatorImpl.class);
        // InstallationTab doubles as the InstallationTreeSelector, so anything asking for a tree
        // selector gets the tab class.
        binder.bindClass(InstallationTreeSelector.class, InstallationTab.class);
        binder.bindToExtensionPoint(MenuExtension.class, InstallationMenuExtension.class);
        binder.bindToExtensionPoint(WelcomeScreenExtension.class, InstallationWelcomeScreenExtension.class);
        binder.bindToExtensionPoint(CardPanelMappedContribution.class, InstallationCardPanelMappedContribution.class);
    }


}

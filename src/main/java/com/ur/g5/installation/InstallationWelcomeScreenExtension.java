/*
 * Contributes a welcome-screen menu entry that opens the installation tab, gated by the
 * installation privilege. The constructor receives the privilege lookup, the lock decorator and
 * the text resource. The action provider arrives later through setter injection. create() then
 * pulls an action from that provider, labels and tags it, wraps it in a privilege lock, and places
 * the result last in a menu contribution.
 */
package com.ur.g5.installation;

import com.ur.g5.TextResource;
import com.ur.g5.polyscope.WelcomeScreenExtension;
import com.ur.polyscope.security.LockActionCreator;
import com.ur.polyscope.security.LockableRestrictedPoint;
import com.ur.polyscope.security.Privileges;
import com.ur.resources.ViewImageResource;
import com.ur.swing.ActionDefinition;
import com.ur.swing.extensible.MenuExtension;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.swing.Action;

public class InstallationWelcomeScreenExtension implements WelcomeScreenExtension {
    public static final String INSTALLATION_BUTTON = "installation.WelcomeScreen";

    private Provider<ShowInstallationTabAction> actionProvider;
    private final Privileges privilegeSite;
    private final LockActionCreator actionForPrivilegeDecorator;
    private final TextResource textResource;

    @Inject
    public InstallationWelcomeScreenExtension(Privileges privilegeSite, LockActionCreator actionForPrivilegeDecorator, TextResource textResource) {
        this.privilegeSite = privilegeSite;
        this.actionForPrivilegeDecorator = actionForPrivilegeDecorator;
        this.textResource = textResource;
    }

    /**
     * Setter injection fills the provider after construction, so create() must not run before this
     * setter, or actionProvider.get() throws a NullPointerException.
     */
    @Inject
    public void setActionProvider(Provider<ShowInstallationTabAction> actionProvider) {
        this.actionProvider = actionProvider;
    }

    @Override
    public MenuExtension.MenuContribution create() {
        return MenuExtension.MenuContribution.locateLast(new MenuExtension.MenuContribution(createShowInstallationScreenAction()));
    }

    private Action createShowInstallationScreenAction() {

        ShowInstallationTabAction action = actionProvider.get();
        action.putValue(Action.NAME, textResource.configureInstallationAction());
        action.putValue(Action.SMALL_ICON, ViewImageResource.welcomeIcon03());
        action.putValue("Function", ActionDefinition.Function.APPLICATION_HEADER);
        // Tagging with the public INSTALLATION_BUTTON constant gives the entry a fixed key that
        // does not depend on the translated NAME.
        action.putValue("InternalName", INSTALLATION_BUTTON);
        action.putValue("HelpId", "gui:installation");
        // The caller receives whatever lockWithPrivilege returns, not the raw
        // ShowInstallationTabAction. The INSTALLATION privilege is looked up each time create()
        // runs.
        return actionForPrivilegeDecorator.lockWithPrivilege(action, privilegeSite.getPrivilege(LockableRestrictedPoint.INSTALLATION));
    }



}

/*
 * Supplies the load, new and save-as installation actions for the installation file menu. Each
 * factory method builds its action class through the injector Builder. It then wraps the action in
 * a lock tied to the INSTALLATION privilege, so all three share one gating path.
 */
package com.ur.g5.installation.action;

import com.ur.injection.Builder;
import com.ur.polyscope.security.LockActionCreator;
import com.ur.polyscope.security.LockablePrivilegeLevel;
import com.ur.polyscope.security.LockableRestrictedPoint;
import com.ur.polyscope.security.Privileges;
import com.ur.security.Privilege;
import com.ur.swing.InterceptableAction;
import com.ur.view.polyscope.persistence.installation.InstallationFilePersistence;

import javax.inject.Inject;
import javax.swing.Action;

public class InstallationFilePersistenceImpl extends InstallationFilePersistence {

    private final Builder builder;
    private final LockActionCreator privilegeDecorator;
    private final Privileges privileges;

    @Inject
    public InstallationFilePersistenceImpl(Builder builder, LockActionCreator privilegeDecorator, Privileges privileges) {
        this.builder=builder;
        this.privilegeDecorator = privilegeDecorator;
        this.privileges = privileges;
    }

    @Override
    public Action createLoadInstallation() {
        return decorateInstallationFileAction(LoadInstallationAction.class);
    }

    @Override
    public Action createNewDefaultInstallation() {
        return decorateInstallationFileAction(NewInstallationAction.class);
    }

    @Override
    public Action createSaveAsInstallation() {
        return decorateInstallationFileAction(SaveAsInstallationAction.class);
    }

    private Action decorateInstallationFileAction(Class<? extends  AbstractInstallationAction> actionClass){
        InterceptableAction action = builder.get(actionClass);
        // The privilege is looked up on each call rather than cached in a field.
        Privilege<LockablePrivilegeLevel> privilege = privileges.getPrivilege(LockableRestrictedPoint.INSTALLATION);
        return privilegeDecorator.lockWithPrivilege(action, privilege);
    }
}

/*
 * A base action that switches to one fixed operational mode, given by the subclass. When
 * triggered, it checks whether the UI or safety UI source may set the mode. If so, it asks for the
 * general password when one is defined, and on success sets the mode on both sources. If not, it
 * shows an error dialog naming the source that currently controls the mode.
 */
package com.ur.g5.polyscope;

import com.ur.g5.TextResource;
import com.ur.polyscope.security.GoToEnterPassword;
import com.ur.polyscope.security.OperationalModeSource;
import com.ur.polyscope.security.PasswordLoginListener;
import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.UserAccessControl;
import com.ur.swing.dialog.ErrorMessage;
import com.ur.view.constants.dev.OperationalMode;

import gui.tools.DialogCreator;

import java.awt.event.ActionEvent;

import javax.inject.Inject;
import javax.swing.AbstractAction;

public abstract class SwitchToOperationalModeAction extends AbstractAction {

    protected final OperationalMode operationalMode;
    protected final UserAccessControl userAccessControl;
    protected final TextResource textResource;
    protected DialogCreator dialogCreator;
    private final PasswordManager passwordManager;
    private final GoToEnterPassword goToEnterPassword;

    @Inject
    protected SwitchToOperationalModeAction(OperationalMode operationalMode, UserAccessControl userAccessControl, TextResource textResource,
                                            DialogCreator dialogCreator, PasswordManager passwordManager, GoToEnterPassword goToEnterPassword) {
        this.operationalMode = operationalMode;
        this.userAccessControl = userAccessControl;
        this.textResource = textResource;
        this.dialogCreator = dialogCreator;
        this.passwordManager = passwordManager;
        this.goToEnterPassword = goToEnterPassword;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Permission for either the UI or the SAFETY_UI source is enough to go on to login.
        if (userAccessControl.canSetOperationalMode(OperationalModeSource.UI) || userAccessControl.canSetOperationalMode(OperationalModeSource.SAFETY_UI)) {
            requestLogin(new SetOperationalModeOnLoginSuccess());
        } else {
            OperationalModeSource profileSource = userAccessControl.getCurrentOperationalModeSource();
            // The error names the current operational mode source, so the user sees what holds
            // control of the mode.
            String description = getOperationalModeSourceDescription(profileSource);
            String message = textResource.UnableToChangeOperationalMode(description);
            dialogCreator.showErrorDialog(new ErrorMessage(textResource.operationalMode(operationalMode), message), null);
        }
    }

    private void requestLogin(PasswordLoginListener passwordLoginListener) {
        // With no general password defined, the login counts as successful right away and the mode
        // is set with no prompt.
        if (passwordManager.isPasswordDefined(PasswordManager.Lock.GENERAL)) {
            goToEnterPassword.requestPassword(PasswordManager.Lock.GENERAL, passwordLoginListener);
        } else {
            passwordLoginListener.onLoginSuccess();
        }
    }

    private final class SetOperationalModeOnLoginSuccess implements PasswordLoginListener {


        @Override
        public void onLoginSuccess() {
            // Both the UI and SAFETY_UI sources get the same mode, so they stay in step whichever
            // one the permission check allowed.
            userAccessControl.setOperationalMode(OperationalModeSource.UI, operationalMode);
            userAccessControl.setOperationalMode(OperationalModeSource.SAFETY_UI, operationalMode);
        }

        @Override
        public void onLoginFailure() {
            /*ignored */
        }
    }

    /**
     * Maps each known source to its localized description. Any value not listed falls through to
     * the unknown-source text.
     */
    protected String getOperationalModeSourceDescription(OperationalModeSource source) {
        switch (source) {
            case NONE:
                return textResource.OperationalModeSourceNone();
            case UI:
                return textResource.OperationalModeSourceUI();
            case SAFETY_UI:
                return textResource.OperationalModeSourceSafetyUI();
            case DASHBOARD_SERVER:
                return textResource.OperationalModeSourceDashboardServer();
            case SAFETY_IO:
                return textResource.OperationalModeSourceSafetyIO();
            case SAFETY_PROFISAFE:
                return textResource.OperationalModeSourceSafetyProfiSafe();
            default:
                return textResource.OperationalModeSourceUnknown();
        }
    }

    OperationalMode getOperationalMode() {
        return operationalMode;
    }
}

/*
 * Adds a "RECOVERY" entry to the InitializeRobot menu that opens MoveTab in RECOVERY safety mode.
 * Access is allowed only with local access and not in automatic mode with strict safety; otherwise
 * an error dialog asks for local control. The access state comes from a subscription to the
 * injected recipe.
 */
package com.ur.g5.mainpanel;

import com.ur.g5.TextResource;
import com.ur.lang.react.Recipe;
import com.ur.monitor.Source;
import com.ur.move.MoveTab;
import com.ur.polyscope.security.SafetyType;
import com.ur.polyscope.security.UserAccessState;
import com.ur.polyscope.security.accessmode.AccessMode;
import com.ur.polyscope.security.accessmode.AccessModeService;
import com.ur.swing.FlipManagerProvider;
import com.ur.swing.dialog.AggregateDialogCreator;
import com.ur.swing.dialog.ErrorMessage;
import com.ur.swing.extensible.Extension;
import com.ur.swing.extensible.MenuExtension;
import com.ur.view.constants.dev.OperationalMode;
import com.ur.view.constants.dev.SafetyMode;

import java.awt.event.ActionEvent;

import javax.inject.Inject;
import javax.swing.AbstractAction;

@Extension("InitializeRobot")
public class MoveTabRobotRecovery extends AbstractAction implements MenuExtension {
    private final AccessModeService accessModeService;
    private final FlipManagerProvider provider;
    private final AggregateDialogCreator dialogCreator;
    private final TextResource textResource;
    /**
     * Holds UserAccessState.DEFAULT until the recipe emits. It is not final because the
     * subscription callback replaces it.
     */
    private UserAccessState userAccessState;

    @Inject
    MoveTabRobotRecovery(
            final AccessModeService accessModeService,
            final FlipManagerProvider provider,
            final @Source(UserAccessState.class) Recipe<UserAccessState> recipe,
            final AggregateDialogCreator dialogCreator,
            final TextResource textResource) {
        this.userAccessState = UserAccessState.DEFAULT;
        this.accessModeService = accessModeService;
        this.provider = provider;
        this.dialogCreator = dialogCreator;
        this.textResource = textResource;
        // distinctUntilChanged keeps repeated equal states from being assigned again; each new
        // state replaces the one that canSwitchToMoveTab reads.
        recipe
                .distinctUntilChanged()
                .subscribe(state -> userAccessState = state);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (canSwitchToMoveTab()) {
            // Stacks the current card, then switches to MoveTab with SafetyMode.RECOVERY as its
            // argument.
            provider.get().stackCurrentCardAndSwitchTo(MoveTab.class, SafetyMode.RECOVERY);
        } else {
            // Shows the "switch to local control" error, with no listener.
            dialogCreator.showErrorDialog(new ErrorMessage(
                    textResource.switchToLocalControl(),
                    textResource.localControlRequiredToRecover()), null);
        }
    }

    /**
     * Local access and automatic mode with strict safety give false. Local access and automatic
     * mode with any other safety type give true. Without local access the result is always false.
     */
    private boolean canSwitchToMoveTab() {
        return AccessMode.isLocal(accessModeService.getAccessMode()) &&
                (userAccessState.getOperationalMode() != OperationalMode.AUTOMATIC ||
                        userAccessState.getSafetyType() != SafetyType.STRICT);
    }

    /**
     * Registers this action under the "RECOVERY" menu key.
     */
    public MenuExtension.MenuContribution create() {
        return new MenuExtension.MenuContribution(this, "RECOVERY");
    }
}

/*
 * Adds a "VALIDATE_JOINT_ID" entry to the InitializeRobot menu. Choosing it stacks the current
 * card and switches to JointsVerificationPanel.
 */
package com.ur.g5.mainpanel;

import com.ur.swing.FlipManagerProvider;
import com.ur.swing.extensible.Extension;
import com.ur.swing.extensible.MenuExtension;

import java.awt.event.ActionEvent;

import javax.inject.Inject;
import javax.swing.AbstractAction;

@Extension("InitializeRobot")
public class RobotJointVerification extends AbstractAction implements MenuExtension {

    private final FlipManagerProvider provider;

    @Inject
    RobotJointVerification(final FlipManagerProvider provider) {
        this.provider = provider;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // No argument is passed, unlike the recovery entry, which passes a safety mode to MoveTab.
        provider.get().stackCurrentCardAndSwitchTo(JointsVerificationPanel.class);
    }

    public MenuExtension.MenuContribution create() {
        return new MenuExtension.MenuContribution(this, "VALIDATE_JOINT_ID");
    }
}

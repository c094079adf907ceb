/*
 * Supplies the target of the Home move action in the move footer. It returns the installation's
 * safe home position when that setting is enabled, and a fixed default joint vector otherwise. The
 * localized label and the icon are passed to the superclass.
 */
package com.ur.g5.polyscope;

import com.ur.g5.ControlsImageResource;
import com.ur.monitor.model.JointPositionVector;
import com.ur.move.SafeHomeMoveToAction;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.swing.extensible.Extension;
import com.ur.view.polyscope.persistence.installation.safehome.SafeHomeSettings;

import gui.tools.LanguagePack;

import javax.inject.Inject;
import javax.inject.Singleton;

@Extension("MoveFooter")
@Singleton
public class SafeHomeMoveToActionImpl extends SafeHomeMoveToAction {

    private final InstallationComponentLookup robotInstallationLookupService;

    @Inject
    public SafeHomeMoveToActionImpl(
            final InstallationComponentLookup robotInstallationLookupService) {
        super(
                LanguagePack.getCommandNamesResource().Home(),
                ControlsImageResource.safeHome(), null);
        this.robotInstallationLookupService = robotInstallationLookupService;
    }

    private SafeHomeSettings get(final InstallationComponentLookup installationComponentLookup) {
        return installationComponentLookup.getComponent(SafeHomeSettings.class);
    }

    @Override
    public JointPositionVector getJointPositionVector() {
        // The settings are looked up on every call, so changes to the installation are picked up
        // without caching.
        SafeHomeSettings settings = get(robotInstallationLookupService);

        // The fallback has six joint values in radians, with the second and fourth at -PI/2 (-90
        // degrees) and the rest at 0.
        return settings.isEnabled() ?
                settings.getPosition() :
                new JointPositionVector(0.0, -Math.PI / 2, 0.0, -Math.PI / 2, 0.0, 0.0);
    }
}

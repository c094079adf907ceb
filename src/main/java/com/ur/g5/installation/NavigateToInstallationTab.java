/*
 * Switches the flip manager held statically by InstallationFilePersistence so that it shows
 * InstallationTab.
 */
package com.ur.g5.installation;

import com.ur.view.polyscope.persistence.installation.InstallationFilePersistence;

public class NavigateToInstallationTab {
    public void flipToInstallationTab() {
        InstallationFilePersistence.getFlipManager().switchTo(InstallationTab.class);
    }

}

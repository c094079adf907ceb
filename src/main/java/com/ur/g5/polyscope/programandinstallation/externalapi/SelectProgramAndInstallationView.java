package com.ur.g5.polyscope.programandinstallation.externalapi;

import java.util.List;

/**
 * The screen the presenter fills with the installations to choose from.
 */
public interface SelectProgramAndInstallationView {

    void setInstallations(List<UIInstallation> installations);
}

/*
 * Supplies the installation definitions that presenters convert for display.
 */
package com.ur.g5.polyscope.programandinstallation.core;

import java.util.List;

public interface ProgramsRepository {
    List<InstallationDefinition> getInstallations();
}

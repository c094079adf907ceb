package com.ur.g5.polyscope.programandinstallation.core;

import java.io.File;

/**
 * One installation known to a ProgramsRepository, identified by its file.
 */
public class InstallationDefinition {

    private final File file;

    public InstallationDefinition(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}

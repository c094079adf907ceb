package com.ur.g5.conceptimpl;

/**
 * Metadata of one program file: its name, its directory and the path of its installation,
 * relative to the program and without the extension.
 */
public class ProgramData {
    private String name;
    private String directory;
    private String installationPath;

    public ProgramData(final String name, final String directory, final String installationPath) {
        this.name = name;
        this.directory = directory;
        this.installationPath = installationPath;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getDirectory() {
        return directory;
    }

    public void setDirectory(final String directory) {
        this.directory = directory;
    }

    public String getInstallationPath() {
        return installationPath;
    }

    public void setInstallationPath(final String installationPath) {
        this.installationPath = installationPath;
    }
}

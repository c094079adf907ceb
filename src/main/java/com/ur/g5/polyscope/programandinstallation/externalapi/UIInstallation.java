package com.ur.g5.polyscope.programandinstallation.externalapi;

import com.ur.g5.polyscope.programandinstallation.core.InstallationDefinition;

import org.apache.commons.io.FilenameUtils;

/**
 * What the selection screen shows for one installation.
 */
public class UIInstallation {

    private final String name;

    private UIInstallation(String name) {
        this.name = name;
    }

    /**
     * The name is the file name without its extension, so "default.installation" shows as
     * "default".
     */
    public static UIInstallation convert(InstallationDefinition definition) {
        return new UIInstallation(FilenameUtils.removeExtension(definition.getFile().getName()));
    }

    public String getName() {
        return name;
    }
}

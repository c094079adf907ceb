package com.ur.g5.polyscope.programandinstallation.infrastructure;

import com.ur.disk.Directories;
import com.ur.g5.polyscope.programandinstallation.core.InstallationDefinition;
import com.ur.g5.polyscope.programandinstallation.core.ProgramsRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the installation files lying directly in the programs folder. Sub-folders are not
 * searched.
 */
public class FileBasedProgramsRepository implements ProgramsRepository {

    private static final String INSTALLATION_EXTENSION = ".installation";

    @Override
    public List<InstallationDefinition> getInstallations() {
        List<InstallationDefinition> result = new ArrayList<>();
        File[] files = Directories.programs().listFiles(
                file -> file.isFile() && file.getName().endsWith(INSTALLATION_EXTENSION));
        // listFiles gives null when the folder cannot be read; the list is then empty.
        if (files != null) {
            Arrays.sort(files, Comparator.comparing(File::getName));
            for (File each : files) {
                result.add(new InstallationDefinition(each));
            }
        }
        return result;
    }
}

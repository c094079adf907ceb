/*
 * Exposes one program file as a resource whose installation can be read and changed. Reading goes
 * through the persistence facade to get the stored installation path, then resolves it next to the
 * program file into an installation location. Changing it computes a path from the program to the
 * new installation, rebuilds the name, directory and installation path, and writes them back
 * through the facade. Errors are logged and reported as false or as a null-object installation.
 */
package com.ur.g5.conceptimpl;

import com.ur.polyscope.concept.operations.location.ConceptLocation;
import com.ur.polyscope.concept.operations.location.Types;
import com.ur.polyscope.concept.operations.resource.InstallationResource;
import com.ur.polyscope.concept.operations.resource.ProgramResource;
import com.ur.util.logging.Log;

import gui.tools.URFileUtils;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FilenameUtils;

public class ProgramResourceImpl implements ProgramResource {
    private final ConceptLocation location;
    private final ProgramInstallationServiceImpl programService;

    public ProgramResourceImpl(final ConceptLocation conceptLocation, final ProgramInstallationServiceImpl programService) {
        this.location = conceptLocation;
        this.programService = programService;

    }

    @Override
    public InstallationResource getInstallation() {
        return obtainInstallationFromRootNode();
    }

    /**
     * Returns false when the program already points at the same installation location or when the
     * new one does not exist; otherwise it delegates to the location overload. Reading the current
     * installation parses the program file once before any write.
     */
    @Override
    public boolean setInstallation(final InstallationResource installation) {
        InstallationResource currentInstallation = getInstallation();
        ConceptLocation currentLocation = currentInstallation.getLocation();
        ConceptLocation newLocation = installation.getLocation();
        // If we are already using this installation, don't re-set it.
        if (currentLocation != null && currentLocation.equals(newLocation)) {
            return false;
        }
        if (!installation.exists()) {
            return false;
        }
        return setInstallation(installation.getLocation());
    }

    /**
     * Both paths are made canonical before relativizing, so symbolic links and '..' segments in
     * either location are resolved first. A failure there returns false without touching the file.
     */
    @Override
    public boolean setInstallation(final ConceptLocation installation) {
        String relativePath;
        try {
            relativePath = URFileUtils.relativizeInstallationPath(new File(location.getFullPath()).getCanonicalPath(), new File(installation.getFullPath()).getCanonicalPath());
        } catch (Exception e) {
            Log.error("Could not set installation properly", e);
            return false;
        }
        return rescanAll(relativePath);
    }

    /**
     * Because the path is canonicalized first, a link whose target lies under /media also counts
     * as on USB. An I/O error gives false, so that file is treated as not on USB.
     */
    public boolean isPathOnUSB(File file) {
        try {
            String canonicalFilePath = file.getCanonicalPath();
            // On Linux platform, a path starts with /media indicates that the file is on USB disk, where there is no symbolic link involved.
            return canonicalFilePath.startsWith("/media");
        } catch (IOException e) {
            Log.error("Exception caught, trying to decide if file is a symlink ", e);
            return false;
        }
    }

    /**
     * Overwrites all three stored fields, not only the installation. The name becomes the location
     * name without its extension (pick.urp becomes pick), and the directory is rebuilt from the
     * programs directory plus the program's path relative to it. Returns false if the current data
     * cannot be read.
     */
    private boolean rescanAll(String installationPath) {
        try {
            ProgramData programData = loadFromFile();
            if (programData == null) {
                return false;
            }

            String trimmedLocationName = FilenameUtils.removeExtension(location.getName());
            programData.setName(trimmedLocationName);
            File programFile = new File(location.getPath());
            String pathToUse = programFile.getCanonicalPath();
            // On USB the path is kept as given instead of canonical, so the stored directory is
            // not rewritten to a link target.
            if (isPathOnUSB(programFile)) {
                Log.debug("Location is on a USB");
                pathToUse = programFile.getPath();
            }
            programData.setDirectory(programService.getProgramDirectory() + URFileUtils.relativizeProgramPath(programService.getProgramDirectory().getCanonicalPath(), pathToUse));
            programData.setInstallationPath(installationPath);
            return saveToFile(programData);
        } catch (Exception e) {
            Log.error("Unable to rescan file", e);
            return false;
        }
    }

    private boolean saveToFile(ProgramData programData) {
        return programService.getPolyscopePersistenceFacade().updateProgram(location, programData);
    }

    private ProgramData loadFromFile() {
        return programService.getPolyscopePersistenceFacade().getProgramData(location);
    }

    /**
     * A null ProgramData or a missing parent directory raises an exception here that is caught, so
     * any failure ends in a NullInstallationResourceImpl.
     */
    private InstallationResource obtainInstallationFromRootNode() {
        try {
            ProgramData programData = loadFromFile();
            String installationPath = programData.getInstallationPath();
            File programFile = new File(location.getFullPath());
            File installationFile = obtainInstallationFile(programFile, installationPath);
            // The location is built from the file name without its extension and the file's parent
            // directory, typed as an installation.
            ConceptLocation installationSource = programService.getConceptLocationFactory().get(
                    FilenameUtils.removeExtension(installationFile.getName()),
                    installationFile.getParentFile().getPath(),
                    Types.getInstallation());
            return new InstallationResourceImpl(installationSource, programService);
        } catch (Exception e) {
            Log.error("Unable to deserialize " + location.getFullPath(), e);
            return new NullInstallationResourceImpl();
        }
    }

    /**
     * For example, program /programs/a/b.urp with stored path ../default gives
     * /programs/a/../default.installation, which URFileUtils.unrelativizePath then rewrites.
     */
    private File obtainInstallationFile(final File programFile, final String installationPath) {
        String fullPath = programFile.getParentFile().getPath() + File.separator + installationPath + ".installation";
        String canonicalPath = URFileUtils.unrelativizePath(fullPath);
        return new File(canonicalPath);
    }

    @Override
    public ConceptLocation getLocation() {
        return location;
    }

    /**
     * Checks the program file on disk at each call; nothing is cached.
     */
    @Override
    public boolean exists() {
        return new File(location.getFullPath()).exists();
    }
}

package com.ur.g5.conceptimpl;

import com.ur.polyscope.concept.operations.location.ConceptLocation;
import com.ur.polyscope.concept.operations.resource.InstallationResource;

import java.io.File;

/**
 * An installation file at a location. It exists as long as the file does.
 */
public class InstallationResourceImpl implements InstallationResource {
    private final ConceptLocation location;

    /**
     * Takes the service like ProgramResourceImpl does; an installation needs nothing from it yet.
     */
    public InstallationResourceImpl(final ConceptLocation conceptLocation, final ProgramInstallationServiceImpl programService) {
        this.location = conceptLocation;
    }

    @Override
    public ConceptLocation getLocation() {
        return location;
    }

    @Override
    public boolean exists() {
        return new File(location.getFullPath()).exists();
    }
}

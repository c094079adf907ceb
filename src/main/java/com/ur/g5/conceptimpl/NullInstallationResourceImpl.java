package com.ur.g5.conceptimpl;

import com.ur.polyscope.concept.operations.location.ConceptLocation;
import com.ur.polyscope.concept.operations.resource.InstallationResource;

/**
 * Stands for a missing or unreadable installation: no location, and it never exists.
 */
public class NullInstallationResourceImpl implements InstallationResource {

    @Override
    public ConceptLocation getLocation() {
        return null;
    }

    @Override
    public boolean exists() {
        return false;
    }
}

package com.ur.g5.conceptimpl;

import com.ur.polyscope.concept.operations.location.ConceptLocation;

/**
 * Reads and rewrites the metadata of the program file at a location.
 */
public interface PolyscopePersistenceFacade {

    /**
     * @return true when the program file was rewritten with the given data
     */
    boolean updateProgram(ConceptLocation conceptLocation, ProgramData programData);

    /**
     * @return the program's metadata, or null when the file cannot be read
     */
    ProgramData getProgramData(ConceptLocation conceptLocation);
}

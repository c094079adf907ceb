/*
 * Hands out program and installation resources for concept locations. It also carries the
 * collaborators those resources call back into: the persistence facade, the programs directory and
 * the location factory. The injected constructor builds the persistence layer and takes the
 * directory from Directories.programs(), while the other constructor lets all three be supplied
 * directly.
 */
package com.ur.g5.conceptimpl;

import com.ur.disk.Directories;
import com.ur.polyscope.concept.operations.ProgramInstallationService;
import com.ur.polyscope.concept.operations.location.ConceptLocation;
import com.ur.polyscope.concept.operations.location.ConceptLocationFactory;
import com.ur.polyscope.concept.operations.resource.InstallationResource;
import com.ur.polyscope.concept.operations.resource.ProgramResource;
import com.ur.util.logging.Log;

import gui.program.ProgramRootNodeSave;

import java.io.File;

import javax.inject.Inject;

public class ProgramInstallationServiceImpl implements ProgramInstallationService {
    private final File programDirectory;
    private final PolyscopePersistenceFacade polyscopePersistenceFacade;
    private final ConceptLocationFactory conceptLocationFactory;

    @Inject
    public ProgramInstallationServiceImpl(final ProgramRootNodeSave programRootNodeSave,
            final ConceptLocationFactory conceptLocationFactory) {
        this(new PolyscopePersistenceImpl(programRootNodeSave), Directories.programs(), conceptLocationFactory);
    }

    public ProgramInstallationServiceImpl(final PolyscopePersistenceFacade polyscopePersistenceFacade,
            final File programDirectory, final ConceptLocationFactory conceptLocationFactory) {
        this.conceptLocationFactory = conceptLocationFactory;
        this.programDirectory = programDirectory;
        this.polyscopePersistenceFacade = polyscopePersistenceFacade;
    }

    /**
     * Wraps the location without checking that the file exists; the returned resource reports that
     * through exists().
     */
    @Override
    public ProgramResource getProgram(final ConceptLocation source) {
        return new ProgramResourceImpl(source, this);
    }

    /**
     * A missing file yields a null-object resource and a logged warning rather than null, so
     * callers can use the result without a null check.
     */
    @Override
    public InstallationResource getInstallation(final ConceptLocation source) {
        if (new File(source.getFullPath()).exists()) {
            return new InstallationResourceImpl(source, this);
        }
        Log.warning("Source at " + source.getFullPath() + " does not exist");
        return new NullInstallationResourceImpl();
    }

    public PolyscopePersistenceFacade getPolyscopePersistenceFacade() {
        return polyscopePersistenceFacade;
    }
    
    /**
     * Base directory that ProgramResourceImpl relativizes program paths against when it rewrites a
     * program's stored directory.
     */
    public File getProgramDirectory() {
        return programDirectory;
    }

    public ConceptLocationFactory getConceptLocationFactory() {
        return conceptLocationFactory;
    }
}

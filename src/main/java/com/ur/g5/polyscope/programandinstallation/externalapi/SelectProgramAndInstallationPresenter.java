/*
 * Fills the installation selection view: enter() converts each installation definition from the
 * repository to a UIInstallation and passes the whole list to the view.
 */
package com.ur.g5.polyscope.programandinstallation.externalapi;

import com.ur.g5.polyscope.programandinstallation.core.InstallationDefinition;
import com.ur.g5.polyscope.programandinstallation.core.ProgramsRepository;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SelectProgramAndInstallationPresenter {

    private final ProgramsRepository programsProvider;
    private SelectProgramAndInstallationView view;

    @Inject
    SelectProgramAndInstallationPresenter(ProgramsRepository programsProvider) {
        this.programsProvider = programsProvider;
    }

    public void setView(SelectProgramAndInstallationView view) {
        this.view = view;
    }

    public void enter() {
        List<UIInstallation> installations = new ArrayList<>();
        for (InstallationDefinition each : programsProvider.getInstallations()){
            installations.add(UIInstallation.convert(each));
        }
        // setView must be called before enter(), or this call throws NullPointerException; an
        // empty repository gives the view an empty list.
        view.setInstallations(installations);
    }
}

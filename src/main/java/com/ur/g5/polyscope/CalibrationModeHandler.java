/*
 * Contributes a program-correction action to the navigation group of the header menu and shows it
 * only while the program mode is Calibration. create() builds the action hidden, and the header
 * layout arrives through setHeader; the mode listener dereferences both, so both must be set
 * before any mode event arrives. Entering Calibration marks the action selected and swaps the
 * header background and selected colours.
 */
package com.ur.g5.polyscope;

import com.ur.polyscope.program.ProgramModeHolder;
import com.ur.swing.extensible.ApplicationStateVisualization;
import com.ur.swing.extensible.Extension;
import com.ur.swing.extensible.MenuExtension;
import com.ur.swing.extensible.ViewLayout;
import com.ur.swing.g5.G5LookAndFeel;
import com.ur.util.event.EventManager;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.Action;

@Extension("HeaderMenu")
@Singleton
public class CalibrationModeHandler implements MenuExtension, ApplicationStateVisualization {

    private final HeaderActionFactory factory;

    private Action programCorrection;
    private ViewLayout headerMenu;

    @Inject
    public CalibrationModeHandler(final HeaderActionFactory factory, final EventManager manager) {
        this.factory = factory;

        manager.addStrongListener(ProgramModeHolder.ProgramModeListener.class, programMode -> {
            final boolean isCalibrationMode = ProgramModeHolder.ProgramMode.Calibration == programMode;
            if (isCalibrationMode) {
                programCorrection.putValue(Action.SELECTED_KEY, true);
                headerMenu.setBackground(G5LookAndFeel.SELECTED_HEADER_BACKGROUND);
                headerMenu.setSelectedColor(G5LookAndFeel.HEADER_BACKGROUND);
            }

            // This runs for every mode, so any other mode hides the action again; selection and
            // colours are left as they were.
            programCorrection.putValue(HeaderMenu.VISIBLE, isCalibrationMode);
        });
    }

    @Override
    public MenuContribution create() {
        programCorrection = factory.createProgramCorrectionHeaderMenuAction();
        programCorrection.putValue(HeaderMenu.VISIBLE, false);

        return MenuContribution.locateBefore(-3000, new MenuContribution(programCorrection, HeaderMenu.NAVIGATION));
    }

    @Override
    public void setHeader(final ViewLayout headerMenu) {
        this.headerMenu = headerMenu;
    }
}

package com.ur.g5.polyscope;

import com.ur.polyscope.program.ProgramModeHolder;
import com.ur.swing.extensible.ApplicationStateVisualization;
import com.ur.swing.extensible.ViewLayout;
import com.ur.swing.g5.G5LookAndFeel;
import com.ur.util.event.EventManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Counterpart of CalibrationModeHandler: in the Editable and ReadOnly program modes it gives every
 * layout it was handed the normal header colours back, which calibration mode swapped.
 */
@Singleton
public class EditOrReadOnlyModeHandler implements ApplicationStateVisualization {

    /**
     * Singleton, so the header and the footer that both hand themselves over are kept together.
     */
    private final List<ViewLayout> layouts = new ArrayList<>();

    @Inject
    public EditOrReadOnlyModeHandler(final EventManager manager) {
        manager.addStrongListener(ProgramModeHolder.ProgramModeListener.class, programMode -> {
            if (programMode == ProgramModeHolder.ProgramMode.Editable
                    || programMode == ProgramModeHolder.ProgramMode.ReadOnly) {
                for (ViewLayout each : layouts) {
                    each.setBackground(G5LookAndFeel.HEADER_BACKGROUND);
                    each.setSelectedColor(G5LookAndFeel.SELECTED_HEADER_BACKGROUND);
                }
            }
        });
    }

    @Override
    public void setHeader(final ViewLayout header) {
        layouts.add(header);
    }
}

/*
 * Holds the injected expert panels and registers them, together with a newly created locked panel,
 * as cards of the expert flip panel, each keyed by its class.
 */
package com.ur.g5.expert;

import com.ur.polyscope.calibration.MainCalibration;
import com.ur.polyscope.calibration.MainCalibrationImpl;
import com.ur.polyscope.calibration.forcetorque.FTCalibrationPanel;
import com.ur.swing.ViewContext;
import com.ur.swing.flippable.FlippablePanel;

import gui.main.OnScreenFileEditor;

import javax.inject.Inject;

public class ExpertTabCardPanels {

    private final OnScreenFileEditor fileEditor;
    private final MainCalibration mainCalibration;
    private final FTCalibrationPanel ftCalibrationPanel;
    private final JointZeroingPanel jointZeroingPanel;

    @Inject
    ExpertTabCardPanels(OnScreenFileEditor fileEditor,
            MainCalibration mainCalibration,
            FTCalibrationPanel ftCalibrationPanel,
            JointZeroingPanel jointZeroingPanel) {
        this.fileEditor = fileEditor;
        this.mainCalibration = mainCalibration;
        this.ftCalibrationPanel = ftCalibrationPanel;
        this.jointZeroingPanel = jointZeroingPanel;
    }

    /**
     * The calibration instance must be a MainCalibrationImpl or the cast throws. The force/torque
     * card is registered even when its feature toggle is off; only its sidebar button depends on
     * the toggle. Each call creates a new ExpertLockedPanel.
     */
    void addCardPanels(FlippablePanel flipPanel, ViewContext viewContext) {
        flipPanel.addCardPanel(MainCalibrationImpl.class, (MainCalibrationImpl) mainCalibration);
        flipPanel.addCardPanel(FTCalibrationPanel.class, ftCalibrationPanel);
        flipPanel.addCardPanel(JointZeroingPanel.class, jointZeroingPanel);
        flipPanel.addCardPanel(OnScreenFileEditor.class, fileEditor);
        flipPanel.addCardPanel(ExpertLockedPanel.class, new ExpertLockedPanel(viewContext));
    }
}

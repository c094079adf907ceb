/*
 * Lists the card panels for the main window and the card panels that replace other panels.
 * getCardPanelContributions returns a fixed list of fourteen panel classes, including
 * JointsVerificationPanel. getMappedContributions merges the maps of all injected mapped
 * contributions into one map.
 */
package com.ur.g5.mainpanel;

import com.ur.g5.expert.ExpertTab;
import com.ur.g5.polyscope.WelcomeScreen;
import com.ur.g5.polyscope.programandinstallation.infrastructure.SelectProgramAndInstallationPanel;
import com.ur.move.MoveTab;
import com.ur.move.automove.AutoMoveTab;
import com.ur.move.poseeditor.FeaturePoseEditorPanelImpl;
import com.ur.move.poseeditor.PoseEditorPanelImpl;
import com.ur.polyscope.calibration.programcorrection.ProgramCorrectionPanel;
import com.ur.swing.CardPanel;
import com.ur.swing.CardPanelMappedContribution;
import com.ur.view.geometric.feature.PlaneTeachWizardCardPanelImpl;
import com.ur.view.gui.ExtensionPointUtil;
import com.ur.view.serialnumber.SerialNumberScreenImpl;

import gui.main.CardPanelContribution;
import gui.polyscope.ProgramTab;
import gui.polyscope.RunTab;
import gui.polyscope.setup.RobotPositionVerificationPanel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class MainCardPanelContributions implements CardPanelContribution {

    private final Set<CardPanelMappedContribution> contributionSet;

    @Inject
    public MainCardPanelContributions(final Set<CardPanelMappedContribution> contributionSet) {
        // The injected set is passed through ExtensionPointUtil.reduce once, and
        // getMappedContributions later reads only this reduced set.
        this.contributionSet = ExtensionPointUtil.reduce(contributionSet);
    }

    @Override
    public List<Class<? extends CardPanel>> getCardPanelContributions() {
        // Returns a new fixed-size list on each call.
        return Arrays.asList(
                WelcomeScreen.class,
                RunTab.class,
                MoveTab.class,
                ProgramTab.class,
                AutoMoveTab.class,
                ProgramCorrectionPanel.class,
                SelectProgramAndInstallationPanel.class,
                ExpertTab.class,
                SerialNumberScreenImpl.class,
                PoseEditorPanelImpl.class,
                FeaturePoseEditorPanelImpl.class,
                RobotPositionVerificationPanel.class,
                JointsVerificationPanel.class,
                PlaneTeachWizardCardPanelImpl.class);
    }

    @Override
    public Map<Class<? extends CardPanel>, Class<? extends CardPanel>> getMappedContributions() {
        // A new map is built on each call, so callers may change it without affecting later
        // results.
        Map<Class<? extends CardPanel>, Class<? extends CardPanel>> result = new HashMap<>();

        for (final CardPanelMappedContribution each : contributionSet) {
            // If two contributions map the same key, the one met later in the set's iteration
            // order overwrites the earlier one.
            result.putAll(each.mappedContribution());
        }

        return result;
    }
}

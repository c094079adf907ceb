package com.ur.g5.polyscope;

import com.ur.g5.runscreen.RunScreenSettings;
import com.ur.polyscope.viewfacade.footercontrols.ControlsSite;
import com.ur.swing.CardPanel;

import gui.polyscope.RunTab;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Footer controls in AUTOMATIC mode. The simulation switch is never offered. On the Run screen
 * the program runs at full speed, unless the run screen setting asks for the speed slider there.
 */
class AutomaticEnablementController extends EnablementController {

    private final RunScreenSettings runScreenSettings;

    @Inject
    AutomaticEnablementController(final ControlsSite controlsSite, final RunScreenSettings runScreenSettings) {
        super(controlsSite);
        this.runScreenSettings = runScreenSettings;
    }

    @Override
    void cardSelected(final Class<? extends CardPanel> cardName, final boolean allCardStacksEmpty) {
        final List<ControlsSite.DashboardOptions> options = new ArrayList<>();
        // The setting is read on every selection, so a change made on the settings screen applies
        // the next time the Run screen is shown.
        if (RunTab.class.isAssignableFrom(cardName)) {
            options.add(runScreenSettings.isShowSpeedSliderOnRunscreenEnabled()
                    ? ControlsSite.DashboardOptions.SPEED_SLIDER
                    : ControlsSite.DashboardOptions.FULL_SPEED);
        } else if (shouldEnableSlider(cardName)) {
            options.add(ControlsSite.DashboardOptions.SPEED_SLIDER);
        }
        options.add(allCardStacksEmpty
                ? ControlsSite.DashboardOptions.PLAY_STOP_BUTTONS
                : ControlsSite.DashboardOptions.STOP_BUTTON_ONLY);
        controlsSite.requestControls(options.toArray(new ControlsSite.DashboardOptions[0]));
    }
}

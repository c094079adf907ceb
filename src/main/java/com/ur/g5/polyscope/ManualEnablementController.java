package com.ur.g5.polyscope;

import com.ur.polyscope.viewfacade.footercontrols.ControlsSite;
import com.ur.swing.CardPanel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Footer controls in MANUAL mode. Play/stop and the simulation switch are offered on every card;
 * the speed slider only where shouldEnableSlider allows it.
 */
class ManualEnablementController extends EnablementController {

    @Inject
    ManualEnablementController(final ControlsSite controlsSite) {
        super(controlsSite);
    }

    @Override
    void cardSelected(final Class<? extends CardPanel> cardName, final boolean allCardStacksEmpty) {
        final List<ControlsSite.DashboardOptions> options = new ArrayList<>();
        if (shouldEnableSlider(cardName)) {
            options.add(ControlsSite.DashboardOptions.SPEED_SLIDER);
        }
        // A stacked card (for example the Move tab opened for recovery) may only stop the program;
        // starting one and switching simulation wait until the stack is closed.
        if (allCardStacksEmpty) {
            options.add(ControlsSite.DashboardOptions.PLAY_STOP_BUTTONS);
            options.add(ControlsSite.DashboardOptions.SIMULATION_MODE_SWITCH);
        } else {
            options.add(ControlsSite.DashboardOptions.STOP_BUTTON_ONLY);
        }
        controlsSite.requestControls(options.toArray(new ControlsSite.DashboardOptions[0]));
    }
}

/*
 * Base for the footer policies of each operational mode. Subclasses receive the selected card
 * class and whether all card stacks are empty, and they share the controls site and the
 * speed-slider rule.
 */
package com.ur.g5.polyscope;

import com.ur.lang.ClassUtils;
import com.ur.move.MoveTab;
import com.ur.move.automove.AutoMoveTab;
import com.ur.polyscope.viewfacade.footercontrols.ControlsSite;
import com.ur.swing.CardPanel;

abstract class EnablementController {
    /**
     * The slider rule checks the selected card class against these screen classes.
     */
    private static final Class[] ENABLED_SLIDER_SCREEN_CLASSES = {MoveTab.class, AutoMoveTab.class};

    protected final ControlsSite controlsSite;

    protected EnablementController(final ControlsSite controlsSite) {
        this.controlsSite = controlsSite;
    }

    boolean shouldEnableSlider(final Class<? extends CardPanel> selectedPanel) {
        return ClassUtils.isAssignableFromAny(selectedPanel, ENABLED_SLIDER_SCREEN_CLASSES);
    }

    abstract void cardSelected(final Class<? extends CardPanel> cardName, final boolean allCardStacksEmpty);
}

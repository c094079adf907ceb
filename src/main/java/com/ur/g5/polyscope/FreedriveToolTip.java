/*
 * Shows a balloon on the header menu telling the user that the freedrive button has changed,
 * driven by the controller's additional-info stream. One subscription fires when a three-position
 * enabling pendant reports PRESSED and shows the balloon. The other fires on CLICKED_AND_PRESSED
 * and silences the tooltip. Silencing, whether from that subscription or from a click on the
 * balloon's do-not-show-again label, stores the setting as false and removes any open balloon.
 * Outside testing, it also ends both subscriptions.
 */
package com.ur.g5.polyscope;

import com.ur.g5.TextResource;
import com.ur.lang.react.Recipe;
import com.ur.monitor.Source;
import com.ur.polyscope.controllerinterface.AdditionalInfo;
import com.ur.swing.BindingRegistrationWasClosed;
import com.ur.swing.DisplayMessageFactory;
import com.ur.util.event.Subscription;
import com.ur.util.swing.HTML;
import com.ur.view.constants.dev.TPButtonState;
import com.ur.view.constants.dev.TPType;

import gui.polyscope.DoNotShowAgainToolTipSettings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.swing.JComponent;
import javax.swing.JLabel;

import net.java.balloontip.BalloonTip;

public class FreedriveToolTip {
    public static final String FREEDRIVE_TOOL_TIP_LABEL = FreedriveToolTip.class.getName() + "tooltipLabel";
    private final Provider<HeaderMenu> headerMenuProvider;
    private final DoNotShowAgainToolTipSettings settings;
    private final TextResource textResource;
    private BindingRegistrationWasClosed freedriveToolTipRegistration;
    private final Subscription tooltipShowSubscription;
    private final Subscription tooltipHideSubscription;
    /**
     * Shared by all instances; when true, silencing leaves both subscriptions alive, so later
     * state changes still reach this object.
     */
    private static boolean testing;

    @Inject
    public FreedriveToolTip(Provider<HeaderMenu> headerMenuProvider, DoNotShowAgainToolTipSettings settings, TextResource textResource,
                            @Source(AdditionalInfo.class) Recipe<AdditionalInfo> additionalInfoRecipe) {
        this.headerMenuProvider = headerMenuProvider;
        this.settings = settings;
        this.textResource = textResource;

        // distinctUntilChanged passes on only transitions, so a button held in PRESSED shows the
        // balloon once rather than on every update. The false values that get through are ignored
        // by the handler.
        tooltipShowSubscription = additionalInfoRecipe.map(additionalInfo -> additionalInfo.getTeachPendantType().equals(TPType.THREE_POSITION_ENABLING) &&
                additionalInfo.getTPButtonState().equals(TPButtonState.PRESSED))
                .distinctUntilChanged().executeOnUIThread().subscribe(pressed -> {
                    if (Boolean.TRUE.equals(pressed)) {
                        showFreedriveToolTip();
                    }
                });

        tooltipHideSubscription = additionalInfoRecipe.map(additionalInfo -> additionalInfo.getTeachPendantType().equals(TPType.THREE_POSITION_ENABLING) &&
                additionalInfo.getTPButtonState().equals(TPButtonState.CLICKED_AND_PRESSED))
                .distinctUntilChanged().executeOnUIThread().subscribe(clickedAndPressed -> {
                    if (Boolean.TRUE.equals(clickedAndPressed)) {
                        silenceTooltip();
                    }
                });
    }

    private void silenceTooltip() {
        // Clearing the setting makes showFreedriveToolTip refuse any later balloon, even while the
        // subscriptions are still alive.
        settings.setFreedriveInfo(false);
        if (!testing) {
            tooltipShowSubscription.dispose();
            tooltipHideSubscription.dispose();
        }
        if (freedriveToolTipRegistration != null) {
            freedriveToolTipRegistration.removeRegistration();
        }
    }

    public static void setTesting(boolean value) {
        testing = value;
    }

    private void showFreedriveToolTip() {
        // A new balloon is created only if the user has not opted out and no earlier balloon is
        // still open, so a repeated PRESSED does not stack balloons.
        if (settings.showFreedriveInfo() && (freedriveToolTipRegistration == null || freedriveToolTipRegistration.wasClosed())) {
            final JLabel label = new JLabel(HTML.html(textResource.doNotShowAgain()));
            label.setName(FREEDRIVE_TOOL_TIP_LABEL);
            label.setForeground(Color.BLUE);
            label.addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(final MouseEvent e) {
                    silenceTooltip();
                }
            });
            // The balloon has no timeout and stays attached above the header menu until it is
            // closed or silenceTooltip removes it.
            freedriveToolTipRegistration = DisplayMessageFactory.attentionWithoutTimeout(headerMenuProvider.get(), HTML.html(textResource.freedriveButtonHasChanged()),
                    BalloonTip.AttachLocation.NORTH, new Dimension(), label);
        }
    }


}

/*
 * Implements the controls site by translating a set of dashboard options into three settings: the
 * speed panel, the play/pause/stop enablement service and the simulation-switch lock. Each
 * requestControls call reapplies all three from the given options alone, so an option missing from
 * a call turns its control off. A full-speed request hides the speed panel and shows an attention
 * message shortly after.
 */
package com.ur.g5.polyscope;

import com.ur.g5.TextResource;
import com.ur.polyscope.simulation.RobotDeviceService;
import com.ur.polyscope.viewfacade.footercontrols.ControlsSite;
import com.ur.swing.DisplayMessageFactory;
import com.ur.util.swing.HTML;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.SwingUtilities;

/**
 * Handles any requests received from the system to configure the controls.
 */
@Singleton
public class FooterControlsHandler implements ControlsSite {

    private final SpeedPanel speedPanel;
    private final RobotDeviceService robotDeviceService;
    private final TextResource textResource;
    private final ControlButtonsEnablementService controlButtonsEnablementService;

    @Inject
    public FooterControlsHandler(final SpeedPanel speedPanel,
                                 final RobotDeviceService robotDeviceService,
                                 final TextResource textResource,
                                 final ControlButtonsEnablementService controlButtonsEnablementService) {
        this.speedPanel = speedPanel;
        this.robotDeviceService = robotDeviceService;
        this.textResource = textResource;
        this.controlButtonsEnablementService = controlButtonsEnablementService;
    }

    @Override
    public void requestControls(final DashboardOptions... options) {
        // The slider is enabled only when this call includes the speed-slider option.
        speedPanel.enableSpeedSlider(DashboardOptions.containsSpeedSlider(options));

        if (DashboardOptions.containsFullSpeed(options)) {
            // Acts only while the panel is visible, so repeated full-speed requests do not show
            // the message again.
            if (speedPanel.isVisible()) {
                speedPanel.setFullSpeed();
                speedPanel.setVisible(false);
                // Each request gets its own one-thread executor; 250 ms later it hands the message
                // to the UI thread.
                final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
                executor.schedule(() -> SwingUtilities.invokeLater(() -> DisplayMessageFactory.attentionWithoutTimeout(controlButtonsEnablementService.getFooterToolTipAnchorPoint(), HTML.html(textResource.runningAtFullSpeed()))), 250, TimeUnit.MILLISECONDS);
                // the already scheduled message is still shown; the worker thread ends afterwards
                executor.shutdown();
            }
        } else if (!speedPanel.isVisible()) {
            // A hidden panel is shown again only by a request that includes play/stop and not full
            // speed.
            if (DashboardOptions.containsPlayStop(options)) {
                speedPanel.setVisible(true);
            }
        }

        final boolean isUsingStopButtonOnly = DashboardOptions.containsStopButtonOnly(options);
        // Stop-only takes precedence over the play/stop option.
        if (isUsingStopButtonOnly) {
            controlButtonsEnablementService.enableStopButtonOnly();
        } else {
            // Without the play/stop option this sets blockEnablement and blocks every button.
            controlButtonsEnablementService.enableButtons(DashboardOptions.containsPlayStop(options));
        }

        if (DashboardOptions.containsSimulationModeSwitch(options)) {
            // The view lock is added and removed under this class as its key.
            robotDeviceService.removeViewLock(FooterControlsHandler.class);
        } else {
            robotDeviceService.addViewLock(FooterControlsHandler.class);
        }
    }

    @Override
    public void setPlayControlButtonsVisible(final boolean visible) {
        // Changes the visibility of the program controls only; enablement is left as it is.
        controlButtonsEnablementService.setFooterVisible(visible);
    }


}

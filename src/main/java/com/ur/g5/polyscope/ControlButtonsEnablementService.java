/*
 * Drives two button sets, the program controls panel builder and the control buttons panel, from
 * one state kept in a few fields. Each event sets a field and then calls updateButtonsState:
 * program state changes, breakpoints, play preparation, new programs, tooltips and controls-site
 * requests. That method picks an enablement state by priority and then sets icons from the program
 * state. One-shot requests are cleared after each update, and a disable-play/pause request also
 * arms a 3-second worker that reapplies the state unless a newer update cancels it first.
 */
package com.ur.g5.polyscope;

import com.ur.g5.runscreen.ControlButtonsPanel;
import com.ur.polyscope.program.ProgramStateListener;
import com.ur.polyscope.program.control.ShowingToolTipListener;
import com.ur.polyscope.program.monitor.ProgramState;
import com.ur.polyscope.scriptwriter.ScriptWriter;
import com.ur.polyscope.viewfacade.program.ProgramEventListener;
import com.ur.polyscope.viewfacade.program.ProgramEventType;
import com.ur.util.event.EventNotificationService;
import com.ur.view.program.PlayProgramListener;
import com.ur.view.program.linenumbers.BreakPointHitListener;

import gui.program.ProgramRootNode;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.JComponent;
import javax.swing.SwingWorker;

/**
 * Enables and disables the Play/Pause/Stop control buttons of the footer panels
 * according to the program state and the requests received from the controls site.
 * Listens for the relevant events through {@link EventNotificationService}.
 */
@Singleton
class ControlButtonsEnablementService implements PlayProgramListener, ProgramStateListener, ProgramEventListener, BreakPointHitListener, ShowingToolTipListener {

    private final ControlButtonsPanel controlButtonsPanel;
    private final ProgramControlsPanelBuilder programControlsPanelBuilder;

    /**
     * Starts as STOPPED, so an update before any state event shows the stopped state.
     */
    private ProgramState currentProgramState = ProgramState.STOPPED;

    /**
     * Persistent block that outranks both one-shot requests; it changes only through
     * enableButtons.
     */
    private boolean blockEnablement;
    /**
     * One-shot flags: each is honoured by the next updateButtonsState only and then reset in
     * afterStateChanged.
     */
    private boolean requestedEnableStopOnly;
    private boolean requestedDisablePlayPause;

    /**
     * Pending restore timer from the last disable-play/pause request, or null when none is
     * pending.
     */
    private SwingWorker<String, String> restoreStateIfNotingHappenedWithinMinUpdateRate;

    @Inject
    ControlButtonsEnablementService(final ControlButtonsPanel controlButtonsPanel, final ProgramControlsPanelBuilder programControlsPanelBuilder) {
        this.controlButtonsPanel = controlButtonsPanel;
        this.programControlsPanelBuilder = programControlsPanelBuilder;

        EventNotificationService.register(this, ProgramStateListener.class, this);
        EventNotificationService.register(this, ProgramEventListener.class, this);
        EventNotificationService.register(this, PlayProgramListener.class, this);
        EventNotificationService.register(this, BreakPointHitListener.class, this);
        EventNotificationService.register(this, ShowingToolTipListener.class, this);
    }

    //~ Play Program and Program State Listener Methods =======================

    @Override
    public void preparingPlay(final ProgramRootNode rootNode) {
        // Blocks play/pause before the program really starts; if no state change follows within 3
        // seconds, the worker restores the regular state.
        disablePlayPauseButton();
    }

    @Override
    public void playing(final ProgramRootNode rootNode, final ScriptWriter scriptWriter) {
        // just here to satisfy the {@link PlayProgramListener} interface
    }

    @Override
    public void programStateChanged(ProgramState oldState, ProgramState newState) {
        currentProgramState = newState;
        updateButtonsState();
    }

    /**
     * Priority is blocked, then stop-only, then pre-play request, then program state. For example,
     * with blockEnablement true and state PLAYING, both panels get setStateBlocked while the icons
     * still show playing.
     */
    private void updateButtonsState() {
        // Cancels any pending restore first, so a stale timer cannot overwrite the state being set
        // now.
        beforeStateChange();
        try {
            if (blockEnablement) {
                programControlsPanelBuilder.setStateBlocked();
                controlButtonsPanel.setStateBlocked();
            } else if (requestedEnableStopOnly) {
                programControlsPanelBuilder.setStateStopOnly();
                controlButtonsPanel.setStateStopOnly();
            } else if (requestedDisablePlayPause) {
                programControlsPanelBuilder.setStatePrePlay();
                controlButtonsPanel.setStatePrePlay();
            } else {
                switch (currentProgramState) {
                    case STOPPED:
                        programControlsPanelBuilder.setStateStopped();
                        controlButtonsPanel.setStateStopped();
                        break;
                    case PLAYING:
                    case PAUSED:
                        programControlsPanelBuilder.setStatePausePlaying();
                        controlButtonsPanel.setStatePausePlaying();
                        break;
                    // Any program state other than STOPPED, PLAYING or PAUSED gets the pre-play
                    // enablement.
                    default:
                        programControlsPanelBuilder.setStatePrePlay();
                        controlButtonsPanel.setStatePrePlay();
                }
            }

            // Icons follow the program state whichever enablement branch ran; for states outside
            // the three cases, updateButtonIcons leaves the icons unchanged.
            updateButtonIcons();
        } finally {
            // Kept in finally so the one-shot flags are reset and the timer is armed even if a
            // panel call throws.
            afterStateChanged();
        }
    }

    private void updateButtonIcons() {
        switch (currentProgramState) {
            case STOPPED:
                programControlsPanelBuilder.setViewStopped();
                controlButtonsPanel.setViewStopped();
                break;
            case PLAYING:
                programControlsPanelBuilder.setViewPlaying();
                controlButtonsPanel.setViewPlaying();
                break;
            case PAUSED:
                programControlsPanelBuilder.setViewPaused();
                controlButtonsPanel.setViewPaused();
                break;
        }
    }

    //~ Implementation methods ================================================

    private void beforeStateChange() {
        if (restoreStateIfNotingHappenedWithinMinUpdateRate != null) {
            restoreStateIfNotingHappenedWithinMinUpdateRate.cancel(true);
            restoreStateIfNotingHappenedWithinMinUpdateRate = null;
        }
    }

    /**
     * {@link SwingWorker} used to implement a time lock out after disabling Play/Pause.
     * If the time expires before the lockout is cancelled, the display of the play/pause/stop controls is updated again.
     */
    private void afterStateChanged() {
        // The flag is still set here only when this very update consumed a disable-play/pause
        // request, so only that update arms the worker.
        if (requestedDisablePlayPause) {
            restoreStateIfNotingHappenedWithinMinUpdateRate = new SwingWorker<String, String>() {
                @Override
                protected String doInBackground() throws Exception {
                    // wait 3 seconds before restoring the state of the control buttons
                    TimeUnit.SECONDS.sleep(3);
                    return "OK";
                }

                @Override
                protected void done() {
                    // done() runs on the Swing event thread; a cancelled worker has been
                    // superseded by a newer update that already applied its own state.
                    if (!isCancelled()) {
                        // By now requestedDisablePlayPause is false, so this applies the blocked,
                        // stop-only or program state and arms no further timer.
                        updateButtonsState();
                    }
                }
            };

            restoreStateIfNotingHappenedWithinMinUpdateRate.execute();
        }

        // Cleared after the worker check so that each request affects exactly one update.
        requestedDisablePlayPause = false;
        requestedEnableStopOnly = false;
    }

    public void enableButtons(final boolean enableButtons) {
        // Unlike the one-shot flags, this value persists until the next enableButtons call.
        blockEnablement = !enableButtons;
        updateButtonsState();
    }

    public void enableStopButtonOnly() {
        requestedEnableStopOnly = true;
        updateButtonsState();
    }

    private void disablePlayPauseButton() {
        requestedDisablePlayPause = true;
        updateButtonsState();
    }

    //~ Program Event Listener members ========================================

    @Override
    public void handleProgramEvent(final ProgramEventType programEventType) {

        // Only POST_NEW_PROGRAM triggers a refresh; the two overloads below ignore their extra
        // argument and delegate here.
        if (ProgramEventType.POST_NEW_PROGRAM.equals(programEventType)) {
            updateButtonsState();
        }
    }

    @Override
    public void handleProgramEvent(final ProgramEventType event, final com.ur.polyscope.program.ProgramRootNode programRootNode) {
        handleProgramEvent(event);
    }

    @Override
    public void handleProgramEvent(final ProgramEventType event, final File programFile) {
        handleProgramEvent(event);
    }

    //~ Break Point Hit Listener Members ======================================

    @Override
    public void breakPointHit(int labelID) {
        // Shows PAUSED right away from the breakpoint, without waiting for a programStateChanged
        // event.
        currentProgramState = ProgramState.PAUSED;
        updateButtonsState();
    }

    @Override
    public JComponent getFooterToolTipAnchorPoint() {
        // FooterControlsHandler anchors its full-speed message to this component.
        return controlButtonsPanel.getToolTipAnchorPoint();
    }

    //~ Footer Control Site support methods ===================================

    public void setFooterVisible(final boolean visible) {
        programControlsPanelBuilder.setVisible(visible);
    }

    //~ ===== Methods from ShowingToolTipListener ==============================

    @Override
    public void toolTipShown() {
        // A shown tooltip blocks all buttons; closing it sets blockEnablement false even if the
        // controls site had blocked them through enableButtons(false).
        enableButtons(false);
    }

    @Override
    public void toolTipClosed() {
        enableButtons(true);
    }

    /**
     * Skipped tooltips change nothing.
     */
    @Override
    public void toolTipSkipped() {
    }
}

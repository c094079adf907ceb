/*
 * Builds the footer's play, step and stop buttons and exposes setters that callers use to enable
 * them and to swap the play button's icon. Each button wraps a Runnable in an action and is
 * created through the widget factory. Step and stop call the program controls listener directly.
 * Play first asks the tooltip filter whether to show the play-from-selection tooltip instead of
 * starting the program. The footer places the button panel, and the play button serves as the
 * tooltip anchor.
 */
package com.ur.g5.polyscope;

import com.ur.g5.ControlsImageResource;
import com.ur.polyscope.program.control.ShowingToolTipListener;
import com.ur.program.control.PlayFromSelectionToolTip;
import com.ur.program.control.ProgramControlsListener;
import com.ur.program.control.ShowPlayToolTipFilter;
import com.ur.program.control.ToolTipAnchor;
import com.ur.swing.WidgetFactory;
import com.ur.swing.extensible.Extension;
import com.ur.swing.extensible.MenuExtension;
import com.ur.util.event.EventNotificationService;

import gui.polyscope.DashBoard;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

@Extension("Footer")
@Singleton
public class ProgramControlsPanelBuilder implements MenuExtension, ToolTipAnchor {

    /**
     * These names are stored as each action's "InternalName" value and are the keys accepted by
     * isButtonEnabled.
     */
    public static final String PLAY_BUTTON_NAME = "program_run";
    public static final String STOP_BUTTON_DASHBOARD = "stopButton.Dashboard";
    public static final String PROGRAM_STEP = "program_step.DashBoard";

    /**
     * Equal minimum, maximum and preferred sizes fix the button panel at 200x65.
     */
    private static final Dimension PANEL_SIZE = new Dimension(200, 65);
    private final JPanel buttonPanel;
    private final ShowPlayToolTipFilter showPlayToolTipFilter;
    private final PlayFromSelectionToolTip playFromSelectionToolTip;
    private final WidgetFactory widgetFactory;
    private final ProgramControlsListener programControlsListener;
    private final JButton playButton;
    private final JButton stepButton;
    private final JButton stopButton;

    @Inject
    public ProgramControlsPanelBuilder(
            WidgetFactory widgetFactory,
            ProgramControlsListener programControlsListener,
            ShowPlayToolTipFilter showPlayToolTipFilter,
            PlayFromSelectionToolTip playFromSelectionToolTip) {

        this.widgetFactory = widgetFactory;
        this.programControlsListener = programControlsListener;
        this.showPlayToolTipFilter = showPlayToolTipFilter;
        this.playFromSelectionToolTip = playFromSelectionToolTip;

        playButton = createPlayButton();
        stepButton = createProgramControlButton(PROGRAM_STEP, stepIcon(), programControlsListener::stepButtonPushed);
        stopButton = createProgramControlButton(STOP_BUTTON_DASHBOARD, stopIcon(), programControlsListener::stopButtonPushed);

        buttonPanel = new JPanel();
        buttonPanel.add(decorate(playButton));
        // The empty labels act as spacers between the three buttons.
        buttonPanel.add(new JLabel());
        buttonPanel.add(decorate(stepButton));
        buttonPanel.add(new JLabel());
        buttonPanel.add(decorate(stopButton));

        buttonPanel.setMinimumSize(PANEL_SIZE);
        buttonPanel.setMaximumSize(PANEL_SIZE);
        buttonPanel.setPreferredSize(PANEL_SIZE);
    }

    private Icon playIcon() {
        return ControlsImageResource.play();
    }

    private Icon pauseIcon() {
        return ControlsImageResource.pause();
    }

    private Icon stopIcon() {
        return ControlsImageResource.stop();
    }

    private Icon stepIcon() {
        return ControlsImageResource.advance();
    }

    private Icon resumeIcon() {
        return ControlsImageResource.resume();
    }

    /**
     * Applies the footer background and a 5-pixel empty border on every side, then returns the
     * same button.
     */
    private Component decorate(JButton button) {
        button.setBackground(UIManager.getColor("footer.background.color"));
        button.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        return button;
    }

    @Override
    public MenuContribution create() {
        return MenuContribution.locateMiddle(
                new ComponentMenuContribution(buttonPanel, "RIGHT", MenuContribution.Restrictions.NO_RESTRICTION));
    }

    /**
     * When the filter says to show the tooltip, only the tooltip appears and the program does not
     * start. Otherwise, tooltip listeners are told the tooltip was skipped and then play is
     * reported.
     */
    private JButton createPlayButton() {
        return createProgramControlButton(PLAY_BUTTON_NAME, playIcon(), () -> {
            if (this.showPlayToolTipFilter.shouldShow()) {
                this.playFromSelectionToolTip.showToolTip();
            } else {
                notifyNotShowingToolTip();
                this.programControlsListener.playButtonPushed();
            }
        });
    }

    /**
     * Only play and step are disabled. The stop button keeps whatever state it had.
     */
    public void setStatePrePlay() {
        playButton.setEnabled(false);
        stepButton.setEnabled(false);
    }

    protected void setStateBlocked() {
        playButton.setEnabled(false);
        stepButton.setEnabled(false);
        stopButton.setEnabled(false);
    }

    /**
     * Play and step depend on DashBoard's static checks, and stop is disabled.
     */
    public void setStateStopped() {
        playButton.setEnabled(DashBoard.canRunProgram());
        stepButton.setEnabled(DashBoard.canStepProgram());
        stopButton.setEnabled(false);
    }

    /**
     * Play stays enabled here, and setViewPlaying and setViewPaused swap its icon to pause and
     * resume.
     */
    public void setStatePausePlaying() {
        playButton.setEnabled(true);
        stepButton.setEnabled(DashBoard.canStepProgram());
        stopButton.setEnabled(true);
    }

    public void setStateStopOnly() {
        playButton.setEnabled(false);
        stepButton.setEnabled(false);
        stopButton.setEnabled(true);
    }

    /**
     * The view setters change only the play icon (play, pause or resume) and never the enabled
     * states.
     */
    public void setViewStopped() {
        playButton.setIcon(playIcon());
    }

    public void setViewPlaying() {
        playButton.setIcon(pauseIcon());
    }

    public void setViewPaused() {
        playButton.setIcon(resumeIcon());
    }

    /**
     * Unknown names return false rather than throwing.
     */
    public boolean isButtonEnabled(String buttonName) {
        switch (buttonName) {
            case PLAY_BUTTON_NAME:
                return playButton.isEnabled();
            case STOP_BUTTON_DASHBOARD:
                return stopButton.isEnabled();
            case PROGRAM_STEP:
                return stepButton.isEnabled();
            default:
                return false;
        }
    }

    /**
     * The empty action text leaves only the icon visible. A null internalName leaves the
     * "InternalName" value unset.
     */
    private JButton createProgramControlButton(final String internalName, final Icon icon, final Runnable action) {
        final AbstractAction abstractActionResult = new AbstractAction("", icon) {
            @Override
            public void actionPerformed(final ActionEvent actionEvent) {
                action.run();
            }
        };
        if (internalName != null) {
            abstractActionResult.putValue("InternalName", internalName);
        }
        final JButton result = widgetFactory.createButton(abstractActionResult);
        result.setMargin(new Insets(2, 2, 2, 2));
        return result;
    }

    @Override
    public JComponent getToolTipAnchorPoint() {
        return playButton;
    }

    private void notifyNotShowingToolTip() {
        EventNotificationService.notify(ShowingToolTipListener.class, listener -> listener.toolTipSkipped());
    }

    /**
     * Hides or shows only the three buttons. The panel and its spacer labels stay as they are.
     */
    public void setVisible(boolean visible) {
        playButton.setVisible(visible);
        stepButton.setVisible(visible);
        stopButton.setVisible(visible);
    }
}

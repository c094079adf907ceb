/*
 * Builds a card with two large oval buttons, play/pause and stop, and passes their clicks to a
 * ProgramControlsListener. Other code drives the panel through two separate groups of methods: the
 * setState methods only switch which buttons are enabled, and the setView methods only swap the
 * play/pause icon. The play, resume and pause icons are scaled to 120 by 120 pixels once, when the
 * panel is created, and reused on every swap. The play/pause button always reports a play press,
 * whatever icon it shows, so the listener decides what that press means.
 */
package com.ur.g5.runscreen;

import com.ur.g5.ControlsImageResource;
import com.ur.g5.TextResource;
import com.ur.program.control.ProgramControlsListener;
import com.ur.swing.ViewContext;
import com.ur.swing.g5.CardBorder;

import gui.polyscope.DashBoard;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.border.EmptyBorder;

import org.jdesktop.swingx.JXButton;
import org.jdesktop.swingx.JXPanel;

@Singleton
public class ControlButtonsPanel extends JXPanel {
    private static final int ICON_SIZE = 120;
    private static final String PLAY_PAUSE_BUTTON_NAME = "bigPlayPauseButton";
    private static final String STOP_BUTTON_NAME = "bigStopButton";

    private final JXButton stopButton;
    private final JXButton playPauseButton;

    /**
     * These initializers run before the constructor body, which is possible only because
     * resizeIcon reads nothing but the static ICON_SIZE.
     */
    private final ImageIcon bigPlay = resizeIcon(ControlsImageResource.bigPlay());
    private final ImageIcon bigResume = resizeIcon(ControlsImageResource.bigResume());
    private final ImageIcon bigPause = resizeIcon(ControlsImageResource.bigPause());

    /**
     * Marked transient so it is left out if the Swing component is serialized.
     */
    private final transient ProgramControlsListener programControlsListener;

    @Inject
    public ControlButtonsPanel(ViewContext viewContext, ProgramControlsListener programControlsListener) {
        this.programControlsListener = programControlsListener;
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setBorder(new CardBorder(viewContext.getTextResource(TextResource.class).Control()));
        // The 400 by 50 rigid area holds the card at least 400 pixels wide and leaves a gap above
        // the button row.
        add(Box.createRigidArea(new Dimension(400, 50)));

        JXPanel buttonsPanel = new JXPanel();
        buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.X_AXIS));
        // An alignment of 0.5 centres the button row inside the vertical BoxLayout of the card.
        buttonsPanel.setAlignmentX(0.5f);

        // The button starts with the play icon, and setViewPaused and setViewPlaying later swap it
        // for resume or pause.
        this.playPauseButton = new OvalButton(this.bigPlay);
        this.playPauseButton.setName(PLAY_PAUSE_BUTTON_NAME);
        // With an empty border and no focus painting, only the oval icon is drawn.
        this.playPauseButton.setBorder(new EmptyBorder(0, 0, 0, 0));
        this.playPauseButton.setFocusPainted(false);
        this.playPauseButton.addActionListener(e -> playProgram());

        // The stop icon never changes, so it is kept in a local variable rather than a field.
        ImageIcon bigStop = resizeIcon(ControlsImageResource.bigStop());
        this.stopButton = new OvalButton(bigStop);
        this.stopButton.setName(STOP_BUTTON_NAME);
        this.stopButton.setBorder(new EmptyBorder(0, 0, 0, 0));
        this.stopButton.setFocusPainted(false);
        this.stopButton.addActionListener(e -> stopProgram());

        buttonsPanel.add(this.playPauseButton);
        buttonsPanel.add(Box.createRigidArea(new Dimension(50, 1)));
        buttonsPanel.add(this.stopButton);

        add(buttonsPanel);
    }

    /**
     * Resize custom button icon to a specific size
     * @param icon button icon to resize
     * @return resized button icon
     */
    private ImageIcon resizeIcon(Icon icon) {
        // The icon must be an ImageIcon; any other Icon makes this cast throw ClassCastException.
        Image imageIcon = ((ImageIcon)icon).getImage();
        // Because both sizes are fixed, the image is stretched to exactly 120 by 120 and its
        // aspect ratio is not kept.
        Image newImage = imageIcon.getScaledInstance(ICON_SIZE, ICON_SIZE, Image.SCALE_SMOOTH);
        return new ImageIcon(newImage);
    }

    protected void playProgram() {
        // The button background is set to white before the listener is told about the press.
        this.playPauseButton.setBackground(Color.WHITE);
        this.programControlsListener.playButtonPushed();
    }

    protected void stopProgram() {
        this.stopButton.setBackground(Color.WHITE);
        this.programControlsListener.stopButtonPushed();
    }

	/**
	 * Fully disable both buttons.
	 */
	public void setStateBlocked() {
		this.playPauseButton.setEnabled(false);
		this.stopButton.setEnabled(false);
	}

	/**
	 * Only the play/pause button is disabled here; the stop button keeps whatever state it had.
	 */
	public void setStatePrePlay() {
        this.playPauseButton.setEnabled(false);
  	}

	public void setStateStopOnly() {
        this.playPauseButton.setEnabled(false);
        this.stopButton.setEnabled(true);
    }

	public void setStateStopped() {
		// Play/pause is enabled only when DashBoard.canRunProgram() returns true, while stop is
		// always disabled.
		this.playPauseButton.setEnabled(DashBoard.canRunProgram());
		this.stopButton.setEnabled(false);
	}

	public void setStatePausePlaying() {
        this.playPauseButton.setEnabled(true);
        this.stopButton.setEnabled(true);
    }

	public void setViewStopped() {
        this.playPauseButton.setIcon(this.bigPlay);
	}

	public void setViewPaused() {
        this.playPauseButton.setIcon(this.bigResume);
    }

	public void setViewPlaying() {
	    this.playPauseButton.setIcon(this.bigPause);
	}

    /**
     * Gives callers the play/pause button as the component to anchor tooltips to.
     */
    public JComponent getToolTipAnchorPoint() {
    	return this.playPauseButton;
    }
}

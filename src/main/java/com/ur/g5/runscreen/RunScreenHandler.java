package com.ur.g5.runscreen;

import com.ur.polyscope.program.ProgramStateListener;
import com.ur.polyscope.program.monitor.ProgramState;
import com.ur.swing.extensible.Extension;
import com.ur.swing.extensible.MenuExtension;
import com.ur.util.event.EventNotificationService;

import javax.inject.Inject;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Adds the running-time counter to the Run screen's status box. The counter runs while the
 * program plays, holds while it is paused and starts again from zero on a play after a stop.
 */
@Extension("RunScreen")
public class RunScreenHandler implements MenuExtension, ProgramStateListener {

    private final JLabel timeCounter = new JLabel();
    private long seconds;
    private final Timer timer = new Timer(1000, e -> showTime(seconds + 1));

    @Inject
    public RunScreenHandler() {
        timeCounter.setName(RunPanelImpl.TIME_COUNTER_SECONDS);
        showTime(0);
        EventNotificationService.register(this, ProgramStateListener.class, this);
    }

    @Override
    public MenuContribution create() {
        return new ComponentMenuContribution(timeCounter, "STATUS", MenuContribution.Restrictions.NO_RESTRICTION);
    }

    @Override
    public void programStateChanged(ProgramState oldState, ProgramState newState) {
        // Program states may arrive on any thread; the timer and the label are Swing's.
        SwingUtilities.invokeLater(() -> {
            if (newState == ProgramState.PLAYING) {
                if (oldState == ProgramState.STOPPED) {
                    showTime(0);
                }
                timer.start();
            } else {
                timer.stop();
            }
        });
    }

    private void showTime(long newSeconds) {
        seconds = newSeconds;
        timeCounter.setText(String.format("%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60));
    }
}

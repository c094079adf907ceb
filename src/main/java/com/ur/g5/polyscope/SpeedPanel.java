/*
 * A footer panel with a speed slider and a text line that shows the actual and desired robot
 * speed. The user changes speed only through a DragValueChangeHook: each drag event turns the
 * displayed percent into a speed fraction with SpeedParams and sends it to the controller through
 * ControllerSocketSender, with sends limited in rate. Robot state reaches updateRobotState, which
 * rebuilds a SpeedParams snapshot and, if it differs beyond epsilon, redraws the slider, indicator
 * and labels on the Swing event thread. The speedParams field holds the last snapshot reported by
 * the controller, and drag handling checks against it to skip sends that would not change the
 * speed.
 */
package com.ur.g5.polyscope;

import com.ur.i18n.TextResource;
import com.ur.lang.EqualsUtil;
import com.ur.monitor.RobotState;
import com.ur.monitor.RobotStateListener;
import com.ur.swing.ViewContext;
import com.ur.swing.extensible.Extension;
import com.ur.swing.extensible.MenuExtension;
import com.ur.swing.g5.DualValueSlider;
import com.ur.util.event.EventNotificationService;
import com.ur.view.hmc.ControllerSocketSender;

import gui.polyscope.DragValueChangeHook;
import gui.polyscope.SpeedParams;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.plaf.basic.BasicSliderUI;

/**
 * The panel is both the component it contributes to the footer through create() and the listener
 * for robot state updates.
 */
@Extension(value = "Footer")
@Singleton
public class SpeedPanel extends JPanel implements MenuExtension, RobotStateListener {
    /**
     * Component names used to find the panel and slider, for example "SpeedPanel.SpeedPanel" and
     * "speedSlider.SpeedPanel".
     */
    public final static String G5_SPEED_PANEL = "SpeedPanel" + "." + SpeedPanel.class.getSimpleName();
    public final static String G5_SPEED_SLIDER = "speedSlider" + "." + SpeedPanel.class.getSimpleName();
    private final TextResource oldTextResource;
    private final com.ur.g5.TextResource textResource;

    /**
     * Throttle for drag updates: at most one speed message is sent to the controller per 90 ms
     * while dragging; the speed a drag ends on is sent regardless.
     */
    private static final int SEND_MILLIS = 90;

    private final static String FOOTER_FOREGROUND = "Footer.foreground";
    private final static String FOOTER_BACKGROUND = "Footer.background";
    protected DualValueSlider speedSlider;
    protected DragValueChangeHook speedDragger;
    protected JLabel speedPercentLabel;

    /**
     * Wall-clock time in ms of the last speed sent. It starts at 0, so the first drag update
     * always gets past the time limit.
     */
    private long speedChangeTime;

    /**
     * Starts as a default instance so the drag change check has a value before any robot state
     * arrives. updateRobotState replaces it whole and does not change it in place.
     */
    private SpeedParams speedParams = new SpeedParams();

    @Inject
    public SpeedPanel(ViewContext viewContext) {
        oldTextResource = viewContext.getTextResource(TextResource.class);
        textResource = viewContext.getTextResource(com.ur.g5.TextResource.class);
        initComponents();
        setComponentNames();
        EventNotificationService.register(this, RobotStateListener.class, this);
    }

    /**
     * Both must be toggled, because the slider's own mouse track listeners are removed and all
     * dragging goes through the hook.
     */
    public void enableSpeedSlider(boolean enable) {
        speedSlider.setEnabled(enable);
        speedDragger.setEnabled(enable);
    }

    /**
     * Sends the slider maximum (100) converted to a fraction directly, with no change check and no
     * time limit. It also records the send time, so drag updates in the next 90 ms are held back.
     */
    public void setFullSpeed() {
        double speedFraction = SpeedParams.fromDisplaySpeedFraction(speedSlider.getMaximum());
        sendSpeedToController(speedFraction);
        updateSpeedChangedTime();
    }

    private void updateSpeedChangedTime() {
        speedChangeTime = System.currentTimeMillis();
    }

    private void sendSpeedToController(double speedFraction) {
        ControllerSocketSender.sendSetSpeed(speedFraction);
    }


    @Override
    public MenuContribution create() {
        // Placed before position 1000 on the right side of the footer, with no restrictions.
        return MenuContribution.locateBefore(1000, new ComponentMenuContribution(this, "RIGHT", MenuContribution.Restrictions.NO_RESTRICTION));
    }

    private void initComponents() {
        JPanel textPanel = initTextPanel();
        JPanel sliderPanel = initSpeedsliderPanel();

        // Two equal rows: the slider on top and the speed text below.
        setLayout(new GridLayout(2, 1));
        add(sliderPanel);
        add(textPanel);

        // Minimum, preferred and maximum are all set to 250x65, so the footer layout cannot
        // stretch or shrink the panel.
        int width = 250;
        int height = 65;
        setMinimumSize(new Dimension(width, height));
        setPreferredSize(new Dimension(width, height));
        setMaximumSize(new Dimension(width, height));
    }

    private JPanel initSpeedsliderPanel() {
        initSpeedSlider();
        initSpeedDragger();
        JPanel sliderPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        sliderPanel.setBorder(new EmptyBorder(5, 0, 0, 0));
        sliderPanel.add(speedSlider);
        return sliderPanel;
    }

    private JPanel initTextPanel() {
        initSpeedPercentLabel();
        JLabel speedLabel = initSpeedLabel();
        if (isLongText(speedLabel)) {
            return getTextPanelForLongText(speedLabel);
        } else {
            return getTextPanel(speedLabel);
        }
    }

    /**
     * Checks whether the speed label text is too wide for the available space.
     *
     * @param speedLabel the label with the correct text
     * @return true if we can not fit both speed label and speed percent in the GUI
     */
    private boolean isLongText(JLabel speedLabel) {
        // The label's rendered width in its own font is checked against 120 px. For example, a
        // text 40 px wide uses the two-column grid, while a translated text 150 px wide uses the
        // left-flowing layout.
        int availableSpace = 120;
        return SwingUtilities.computeStringWidth(speedLabel.getFontMetrics(speedLabel.getFont()), speedLabel.getText()) > availableSpace;
    }

    private JPanel getTextPanel(JLabel speedLabel) {
        speedLabel.setVerticalAlignment(SwingConstants.CENTER);
        speedLabel.setHorizontalAlignment((SwingConstants.RIGHT));
        speedPercentLabel.setVerticalAlignment((SwingConstants.CENTER));
        speedPercentLabel.setHorizontalAlignment((SwingConstants.LEFT));
        // Two equal columns with a 5 px gap. The label is right-aligned and the percent
        // left-aligned, so the two meet at the center.
        JPanel textPanel = new JPanel(new GridLayout(1, 2, 5, 0));
        textPanel.setBorder(new EmptyBorder(5, 0, 0, 0));
        textPanel.add(speedLabel);
        textPanel.add(speedPercentLabel);
        return textPanel;
    }

    private JPanel getTextPanelForLongText(JLabel speedLabel){
        // A long label keeps its natural width in a left-aligned flow, and the percent text
        // follows right after it.
        JPanel textPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        textPanel.setBorder(new EmptyBorder(5, 10, 0, 0));
        textPanel.add(speedLabel);
        textPanel.add(speedPercentLabel);
        return textPanel;
    }

    private JLabel initSpeedLabel() {
        JLabel speedLabel = new JLabel(oldTextResource.Speed());
        speedLabel.setForeground(UIManager.getColor(FOOTER_FOREGROUND));
        speedLabel.setBackground(UIManager.getColor(FOOTER_BACKGROUND));
        return speedLabel;
    }

    private void initSpeedPercentLabel() {
        speedPercentLabel = new JLabel();
        speedPercentLabel.setForeground(UIManager.getColor(FOOTER_FOREGROUND));
        speedPercentLabel.setBackground(UIManager.getColor(FOOTER_BACKGROUND));
    }


    private void initSpeedSlider() {
        speedSlider = new DualValueSlider();
        // The display range is 2 to 100 percent, and the hook is given the same bounds, so a drag
        // cannot go below 2%.
        speedSlider.setMinimum(2);
        speedSlider.setMaximum(100);
        speedSlider.setBackground(UIManager.getColor(FOOTER_FOREGROUND));
        speedSlider.setName(G5_SPEED_SLIDER);
        speedSlider.setAlignmentY(1f);
        speedSlider.setAlignmentX(0.5f);
        speedSlider.setMinimumSize(new Dimension(230, 24));
        speedSlider.setPreferredSize(new Dimension(230, 24));
        speedSlider.setMaximumSize(new Dimension(230, 24));
        // With the look-and-feel track listeners removed, clicking or dragging the slider does not
        // move it directly. Speed changes come only through the drag hook and controller updates.
        removeLnFMouseListeners(speedSlider);
    }

    private void removeLnFMouseListeners(JSlider slider) {
        // Only the first TrackListener is removed from each listener list; the break stops the
        // loop there.
        for (MouseListener ml : slider.getMouseListeners()) {
            if (ml instanceof BasicSliderUI.TrackListener) {
                slider.removeMouseListener(ml);
                break;
            }
        }
        for (MouseMotionListener mml : slider.getMouseMotionListeners()) {
            if (mml instanceof BasicSliderUI.TrackListener) {
                slider.removeMouseMotionListener(mml);
                break;
            }
        }
    }

    private void initSpeedDragger() {
        // The supplier gives the hook the slider's current value, which updates as controller
        // state arrives.
        speedDragger = new DragValueChangeHook(speedSlider, 0, speedSlider.getMinimum(), speedSlider.getMaximum(), () -> {
            return speedSlider.getValue();
        }, oldTextResource);

        speedDragger.addDragChangeListener(new DragValueChangeHook.DragValueListener() {
            @Override
            public void dragStarted(ChangeEvent event) {
                performDragEvent(false);
            }

            @Override
            public void dragEnded(ChangeEvent event) {
                performDragEvent(true);
            }

            @Override
            public void dragChange(ChangeEvent changeEvent) {
                performDragEvent(false);
            }

            // Example: a drag reaches 50, which is converted with fromDisplaySpeedFraction. It is
            // sent only if it differs by more than the 0.01 tolerance from the last fraction the
            // controller reported, and either the drag has ended or over 90 ms have passed since
            // the last send. The check is against the reported value, not the last value sent, so
            // until the controller reports back, a held value can be sent again after each 90 ms.
            private void performDragEvent(boolean dragEnded) {
                int newSpeed = speedDragger.getValue();
                if (newSpeed > 0) {
                    double newSpeedFraction = SpeedParams.fromDisplaySpeedFraction(newSpeed);
                    // The speed must have changed. The 90 ms throttle holds back drag updates, not
                    // the speed a drag ends on.
                    if (speedFractionChanged(newSpeedFraction) && (dragEnded || notifyController())) {
                        sendSpeedToController(newSpeedFraction);
                        updateSpeedChangedTime();
                    }
                }
            }

            private boolean notifyController() {
                // Example: last send at t=1000; an update at 1080 is 80 ms later and is held back,
                // while one at 1091 is sent.
                return System.currentTimeMillis() - speedChangeTime > SEND_MILLIS;
            }

            private boolean speedFractionChanged(double newSpeedFraction) {
                return !EqualsUtil.equals(newSpeedFraction, speedParams.speedFraction, 0.01);
            }
        });
        speedDragger.setTitle(textResource.speedScale());
        // MessageFormat-style pattern; the current value replaces {0}, as in "50%".
        speedDragger.setValueMessageFormatString("{0}%");
    }

    private void setComponentNames() {
        setName(G5_SPEED_PANEL);
    }


    @Override
    public void updateRobotState(RobotState robotState) {
        // Builds a snapshot of the speed-related robot state to compare against the current one.
        SpeedParams newSpeedParams = new SpeedParams(robotState.speedFraction,
                robotState.speedScaling,
                robotState.speedFractionLimit,
                robotState.programPaused,
                robotState.programRunning,
                robotState.masterSafetyState,
                robotState.speedMode);
        //Speed is updated from controller values.
        if (speedParams == null || !speedParams.epsilonEquals(newSpeedParams)) {
            speedParams = newSpeedParams;
            // Swing components must be changed on the event dispatch thread. The lambda reads the
            // speedParams field when it runs, so it draws the newest snapshot stored by then.
            SwingUtilities.invokeLater(() -> updateFromParams(speedParams));
        }
    }

    void updateFromParams(SpeedParams speedParams) {
        // The slider knob shows the desired speed, while the indicator shows the actual speed
        // percent. The same actual-and-desired text goes to both the footer label and the drag
        // hook.
        speedSlider.setValue(SpeedParams.toDisplaySpeedFraction(speedParams.speedFraction));
        speedSlider.setIndicatorValue(speedParams.getActualSpeedPercent());
        String actualAndDesiredSpeedText = speedParams.getActualAndDesiredSpeedText();
        speedPercentLabel.setText(actualAndDesiredSpeedText);
        speedDragger.setAmountText(actualAndDesiredSpeedText);
    }

}

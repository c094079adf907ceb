/*
 * Lays out the run screen: a left column with a program card (name label, load button, status
 * line) above a footer holding the shared ControlButtonsPanel, and a centre area with the
 * variables view and a favourites filter. enter binds the program name label, registers this panel
 * as a ProgramStateListener and then writes the current program state; exit undoes the listener
 * registration and hides the footer. Status updates from enter and from programStateChanged both
 * go through programStateWrite, which turns a ProgramState into status text, a colour and a
 * component name. The constructor has to build the components before it assigns help ids, because
 * the help id goes on programBox.
 */
package com.ur.g5.runscreen;

import com.ur.g5.polyscope.programandinstallation.externalapi.ProgramAndInstallation;
import com.ur.i18n.TextResource;
import com.ur.polyscope.program.ProgramStateListener;
import com.ur.polyscope.program.monitor.ProgramState;
import com.ur.program.edit.infrastructure.ProgramFilePersistence;
import com.ur.resources.ViewImageResource;
import com.ur.swing.ActionDefinition;
import com.ur.swing.CardPanel;
import com.ur.swing.ComponentView;
import com.ur.swing.URFontFactory;
import com.ur.swing.ViewContext;
import com.ur.swing.WidgetFactory;
import com.ur.swing.extensible.AddToView;
import com.ur.swing.extensible.ExtensionPoint;
import com.ur.swing.g5.CardBorder;
import com.ur.swing.g5.G5LookAndFeel;
import com.ur.swing.help.HelpIdAssigner;
import com.ur.util.event.EventNotificationService;
import com.ur.util.logging.Log;
import com.ur.util.swing.HTML;
import com.ur.view.variables.RunScreenVariablesView;

import gui.polyscope.DashBoard;
import gui.polyscope.RunPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Run the program.
 */
@Singleton
@ExtensionPoint("RunScreen")
public class RunPanelImpl extends CardPanel implements RunPanel,
                                                       ProgramStateListener, AddToView, ComponentView {

    public static final String LOAD_PROGRAM = "loadProgram.G5RunPanel";
    public static final String PROGRAM_LOADED = "programLoaded.G5RunPanel";
    /**
     * The status label gets one of these three names depending on the state last written, so its
     * name always follows the shown status.
     */
    private static final String PROGRAM_RUNNING = "programRunning.G5RunPanel";
    private static final String PROGRAM_PAUSED = "programPaused.G5RunPanel";
    private static final String PROGRAM_STOPPED = "programStopped.G5RunPanel";
    public static final String TIME_COUNTER_SECONDS = "timeCounterSeconds.G5RunPanel";
    /**
     * Passed as the minimum name length to the label template that enter binds.
     */
    public static final int MIN_PROGRAM_NAME_LENGTH = 18;

    private final ProgramFilePersistence programFilePersistence;

    private final ProgramAndInstallation programAndInstallation;

    private final ViewContext viewContext;

    private final HelpIdAssigner helpIdAssigner;

    private JPanel programBox;

    private JLabel programNameLabel;

    private JLabel statusLabel;

    private final JPanel controlPanel = new JPanel(new BorderLayout(5, 5));

    /**
     * Holds the control buttons; enter makes it visible and exit hides it.
     */
    private JComponent footer = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));

    private JPanel statusBox;

    private final ControlButtonsPanel controlButtonsPanel;

    private final RunScreenVariablesView runScreenVariablesView;

    private final TextResource textResource;

    private final WidgetFactory widgetFactory;

    @Inject
    RunPanelImpl(ProgramFilePersistence programFilePersistence,
            ProgramAndInstallation programAndInstallation,
            ViewContext viewContext,
                 ControlButtonsPanel controlButtonsPanel,
                 RunScreenVariablesView runScreenVariablesView) {
        this.programFilePersistence = programFilePersistence;
        this.programAndInstallation = programAndInstallation;
        this.viewContext = viewContext;
        this.helpIdAssigner = viewContext.getHelpIdAssigner();
        this.controlButtonsPanel = controlButtonsPanel;
        this.runScreenVariablesView = runScreenVariablesView;
        this.textResource = viewContext.getTextResource(TextResource.class);
        this.widgetFactory = viewContext.createWidgetFactory();
        // initComponents creates programBox, so calling assignHelpIds first would pass it a null
        // panel.
        initComponents();
        assignHelpIds();
    }

    private void assignHelpIds() {
        helpIdAssigner.assignHelpId(programBox, "gui:runtab");
    }

    public void addComponent(JComponent component) {
        Log.debug("Adding component " + (component != null? component.getName() : "NULL?"));
        // Extension components go into the status box next to the status line, so statusBox must
        // already exist, which the constructor guarantees.
        statusBox.add(component);
    }

    public void setHeader(JComponent headerComponent) {
        Log.debug("Setting header " + headerComponent.getName());
        // The header goes in the NORTH area of this panel's BorderLayout, above the control column
        // and the variables area.
        add(headerComponent, BorderLayout.NORTH);
    }

    public void setFooter(JComponent footer) {
    }

    /**
     * Enter this screen.  Bind the program name and start listening for program state changes.
     */
    @Override
    public void enter(Object o) {
        // Each new program name goes through HTML.convertToHtml and HTML.html before the label is
        // updated, matching how initComponents formats the placeholder name.
        programAndInstallation.bindProgram(new ProgramAndInstallation.UpdatableLabel.Template(programNameLabel, MIN_PROGRAM_NAME_LENGTH, 380) {
            @Override
            public void update(String value) {
                super.update(toHtml(value));
            }

            private String toHtml(String s) {
                return HTML.html(HTML.convertToHtml(s));
            }
        });
        footer.setVisible(true);
        // The panel registers first and then reads the current state, so a change that comes after
        // registration still reaches programStateChanged.
        EventNotificationService.register(this, ProgramStateListener.class, this);
        runScreenVariablesView.enter(o);

        // The listener reports only later changes, so the current state is written here; without
        // it the label would keep the status from the last visit.
        programStateWrite(DashBoard.getProgramState());
    }

    /**
     * Exit this screen.  Stop listening for program state changes.
     */
    @Override
    public Object exit() {
        // Mirrors enter in reverse, so the hidden screen no longer receives state updates; it
        // always returns null.
        runScreenVariablesView.exit();
        footer.setVisible(false);
        EventNotificationService.unregister(this, ProgramStateListener.class);
        return null;
    }

    /**
     * Worked cases: PLAYING shows Running in RUN_GREEN_FOREGROUND with the name PROGRAM_RUNNING,
     * PAUSED shows Paused in black, and STOPPED, any other state or null reaches the else branch
     * and shows Stopped in black, since the enum is compared with == and no method is called on
     * it.
     */
    private void programStateWrite(ProgramState newState) {
        if (newState == ProgramState.PLAYING) {
            statusLabel.setText(HTML.html(HTML.h1(textResource.Running())));
            statusLabel.setForeground(G5LookAndFeel.RUN_GREEN_FOREGROUND);
            statusLabel.setName(PROGRAM_RUNNING);
        }
        else if (newState == ProgramState.PAUSED) {
            statusLabel.setText(HTML.html(HTML.h1(textResource.Paused())));
            statusLabel.setForeground(Color.BLACK);
            statusLabel.setName(PROGRAM_PAUSED);
        }
        else {
            statusLabel.setText(HTML.html(HTML.h1(textResource.Stopped())));
            statusLabel.setForeground(Color.BLACK);
            statusLabel.setName(PROGRAM_STOPPED);
        }
    }

    /**
     * The old state is not used; only the new state decides the status text.
     */
    public void programStateChanged(ProgramState oldState, ProgramState newState) {
        programStateWrite(newState);
    }

    private void initComponents() {
        Log.debug("Initialising components");
        URFontFactory fontFactory = viewContext.getFontFactory();
        // The load action comes from the persistence layer and gets its label, icon, internal name
        // and PRIMARY function here, before the widget factory turns it into a button.
        Action action = programFilePersistence.createLoadProgramAction();
        action.putValue(Action.NAME, textResource.loadProgram());
        action.putValue(Action.SMALL_ICON, ViewImageResource.gtkOpen());
        action.putValue("InternalName", LOAD_PROGRAM);
        action.putValue("Function", ActionDefinition.Function.PRIMARY);
        JPanel loadProgramPanel = new JPanel();
        loadProgramPanel.setLayout(new BoxLayout(loadProgramPanel, BoxLayout.X_AXIS));
        JButton loadProgramButton = widgetFactory.createButton(action);
        // Glue on both sides of the button centres it horizontally in the load panel.
        loadProgramPanel.add(Box.createHorizontalGlue());
        loadProgramPanel.add(loadProgramButton);
        loadProgramPanel.add(Box.createHorizontalGlue());
        loadProgramPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        //Program name panel
        programNameLabel = widgetFactory.createLabel(HTML.html(HTML.convertToHtml(textResource.placeholderUnnamed())));
        programNameLabel.setFont(fontFactory.getRelativeFont(URFontFactory.Style.BOLD, URFontFactory.Size.LARGE));
        programNameLabel.setForeground(Color.BLACK);
        programNameLabel.setName(PROGRAM_LOADED);
        programNameLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // The status label starts empty and gets its text from the programStateWrite call below.
        statusLabel = widgetFactory.createLabel("");

        programBox = new JPanel();
        programBox.setLayout(new BoxLayout(programBox, BoxLayout.Y_AXIS));
        programBox.setBorder(new CardBorder(textResource.Program()));
        // Giving the same 400 by 350 size for preferred and minimum keeps the program card from
        // shrinking below that size in the WEST area.
        programBox.setPreferredSize(new Dimension(400, 350));
        programBox.setMinimumSize(new Dimension(400, 350));
        programBox.add(Box.createVerticalGlue());
        programBox.add(programNameLabel);
        programBox.add(Box.createVerticalGlue());
        programBox.add(loadProgramPanel);
        // A fixed 50-pixel gap separates the load button from the status line.
        programBox.add(Box.createVerticalStrut(50));

        // A JPanel uses FlowLayout by default, so components added through addComponent line up
        // after the status title and value pair.
        statusBox = new JPanel();
        statusBox.add(widgetFactory.createTitleValuePair(textResource.Status(), statusLabel));
        statusBox.setAlignmentX(Component.LEFT_ALIGNMENT);
        programBox.add(statusBox);
        programBox.add(Box.createVerticalGlue());

        footer.add(controlButtonsPanel);
        // The footer is given a fixed 400 by 250 size, matching the 400-pixel width of the program
        // card above it.
        footer.setPreferredSize(new Dimension(400, 250));
        footer.setMinimumSize(new Dimension(400, 250));

        controlPanel.setBackground(G5LookAndFeel.BETWEEN_CARD_COLOR);
        controlPanel.add(programBox, BorderLayout.CENTER);
        controlPanel.add(footer, BorderLayout.SOUTH);

        // The screen shows Stopped until enter writes the real program state.
        programStateWrite(ProgramState.STOPPED);

        setLayout(new BorderLayout(5, 5));
        // The 5-pixel matte border in the between-card colour matches the 5-pixel BorderLayout
        // gaps, so every card has the same spacing around it.
        setBorder(BorderFactory.createMatteBorder(5, 5, 5, 5, G5LookAndFeel.BETWEEN_CARD_COLOR));
        setBackground(G5LookAndFeel.BETWEEN_CARD_COLOR);
        JPanel filterPanel = createFilterPanel();

        JPanel variablesPanel = new JPanel();
        variablesPanel.setLayout(new BorderLayout());
        variablesPanel.add(runScreenVariablesView, BorderLayout.CENTER);
        variablesPanel.add(filterPanel, BorderLayout.SOUTH);

        // The control column takes the WEST area at its preferred width, and the variables area
        // fills the remaining space in the centre.
        add(controlPanel, BorderLayout.WEST);
        add(variablesPanel, BorderLayout.CENTER);
    }

    public JComponent getFooter() {
        return footer;
    }

    private JPanel createFilterPanel() {
        JPanel filterPanel = new JPanel();
        filterPanel.setLayout(new BorderLayout());
        filterPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        JCheckBox showWaypointVariables = widgetFactory.createCheckBox(textResource.ShowWaypoints());
        showWaypointVariables.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 5));
        JCheckBox showFavoriteVariables = widgetFactory.createCheckBox(textResource.ShowFavorite());
        // Each click passes the checkbox's new selection to the variables view as the
        // favourites-only filter.
        showFavoriteVariables.addActionListener(actionEvent -> runScreenVariablesView.setShowOnlyFavorite(showFavoriteVariables.isSelected()));
        showFavoriteVariables.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 5));
        filterPanel.add(showFavoriteVariables, BorderLayout.WEST);
        return filterPanel;
    }

}

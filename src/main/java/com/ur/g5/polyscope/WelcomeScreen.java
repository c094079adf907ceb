/*
 * Shows a card offering to run or to program the robot, plus one button per extension
 * contribution, and a check box that stores whether the screen should be shown. Each enter()
 * vetoes robot-mode change messages, rebuilds the sorted contribution list, subscribes to the
 * INSTALLATION and EDIT_PROGRAM privilege levels and rebuilds every child component. exit()
 * cancels the veto and disposes those subscriptions, so the two calls must be paired. When both
 * privileges have reported a level other than ALLOWED, the show-run-screen action fires without a
 * click. The show flag lives in a static settings object shared by all instances.
 */
package com.ur.g5.polyscope;

import com.ur.g5.TextResource;
import com.ur.lang.persist.WriteableModuleSettings;
import com.ur.polyscope.initializerobot.veto.VetoListener;
import com.ur.polyscope.security.LockablePrivilegeLevel;
import com.ur.polyscope.security.LockableRestrictedPoint;
import com.ur.polyscope.security.Privileges;
import com.ur.resources.ViewImageResource;
import com.ur.swing.AbstractActionDefinition;
import com.ur.swing.CardPanel;
import com.ur.swing.URFontFactory;
import com.ur.swing.ViewContext;
import com.ur.swing.extensible.MenuExtension;
import com.ur.swing.g5.DialogBorder;
import com.ur.swing.g5.G5LookAndFeel;
import com.ur.util.event.EventManager;
import com.ur.util.event.Subscription;
import com.ur.util.swing.HTML;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class WelcomeScreen extends CardPanel {

    /**
     * Component names such as "run.WelcomeScreen"; initComponents sets the first two on the icon
     * labels of the fixed buttons and the third on the panel itself.
     */
    public static final String RUN_BUTTON = "run." + WelcomeScreen.class.getSimpleName();
    public static final String PROGRAM_BUTTON = "program." + WelcomeScreen.class.getSimpleName();
    public static final String WELCOME_SCREEN = "welcomeScreen." + WelcomeScreen.class.getSimpleName();

    /**
     * Static, so the show flag is one setting for the whole process, backed by welcome.properties
     * and reached only through the two static methods below.
     */
    private static final WriteableModuleSettings settings = new WriteableModuleSettings("welcome.properties");
    private final Set<WelcomeScreenExtension> options;
    private final ViewContext viewContext;
    private final EventManager eventManager;
    private final HeaderActionFactory factory;
    private final Privileges privileges;
    /**
     * Last reported level for each watched restricted point; the skip decision reads only these
     * values and does not ask the privileges again.
     */
    private final EnumMap<LockableRestrictedPoint, LockablePrivilegeLevel> privilegeRestrictionsMap = new EnumMap<>(LockableRestrictedPoint.class);
    /**
     * Opened in enter() and disposed in exit(); without the disposal each visit would add another
     * pair of listeners.
     */
    private final ArrayList<Subscription> privilegeSubscriptions = new ArrayList<>();
    /**
     * Refilled on every enter() from the injected extensions, so the buttons match the extension
     * set at that moment.
     */
    private final List<MenuExtension.MenuContribution> menuContributions = new ArrayList<>();

    @Inject
    WelcomeScreen(Set<WelcomeScreenExtension> options, ViewContext viewContext, EventManager eventManager,
                  HeaderActionFactory factory, Privileges privileges) {
        this.options = options;
        this.viewContext = viewContext;
        this.eventManager = eventManager;
        this.factory = factory;
        this.privileges = privileges;
    }

    /**
     * @return Should be show the welcome screen
     */
    public static boolean isShowWelcomeScreen() {
        // A missing key defaults to true, so the screen shows until the user opts out.
        return settings.properties().getBoolean("showWelcomeScreen", true);
    }

    /**
     * @param doSave Save changes immediately
     */
    public static void setShowWelcomeScreen(boolean value, boolean doSave) {
        // Stores the flag as the text "true" or "false"; with doSave false the change stays in
        // memory until some later write.
        settings.properties().setProperty("showWelcomeScreen", "" + value);
        if (doSave) {
            try {
                settings.write();
            } catch (IOException e) {
                // A failed write is printed and swallowed; the in-memory value stays changed, and
                // the caller cannot tell that the file was not updated.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void enter(Object o) {
        super.enter(o);
        // Asks listeners to hold back robot-mode change messages while this card is shown; exit()
        // cancels the same veto type.
        eventManager.fireEvent(VetoListener.class,
                listener -> listener.veto(WelcomeScreen.class, VetoListener.VetoType.ROBOTMODE_CHANGE_MESSAGES));
        menuContributions.clear();
        for (WelcomeScreenExtension each : options) {
            menuContributions.add(each.create());
        }
        // Ascending priority, so lower values appear further left in the button row.
        menuContributions.sort(Comparator.comparingInt(MenuExtension.MenuContribution::getPriority));
        addPrivilegeListeners();
        // Clears the children left from an earlier visit so initComponents() does not add a second
        // copy of every button.
        removeAll();
        initComponents();
    }

    @Override
    public Object exit() {
        eventManager.fireEvent(VetoListener.class,
                listener -> listener.cancelVeto(WelcomeScreen.class, VetoListener.VetoType.ROBOTMODE_CHANGE_MESSAGES));
        removePrivilegeListeners();
        return super.exit();
    }

    private void addPrivilegeListeners() {
        // Both points start as ALLOWED rather than at their current level, so a skip can only
        // happen after each point has reported a non-ALLOWED level through its listener during
        // this visit.
        privilegeRestrictionsMap.put(LockableRestrictedPoint.INSTALLATION, LockablePrivilegeLevel.ALLOWED);
        this.privilegeSubscriptions.add(privileges.getPrivilege(LockableRestrictedPoint.INSTALLATION)
                .addLevelChangeListener((oldLevel, newLevel) -> {
                    privilegeRestrictionsMap.put(LockableRestrictedPoint.INSTALLATION, newLevel);
                    // Runs on every level change; isWelcomeScreenSkippable decides whether the
                    // screen is left.
                    skipWelcomeScreen();
                }));
        privilegeRestrictionsMap.put(LockableRestrictedPoint.EDIT_PROGRAM, LockablePrivilegeLevel.ALLOWED);
        this.privilegeSubscriptions.add(privileges.getPrivilege(LockableRestrictedPoint.EDIT_PROGRAM)
                .addLevelChangeListener((oldLevel, newLevel) -> {
                    privilegeRestrictionsMap.put(LockableRestrictedPoint.EDIT_PROGRAM, newLevel);
                    skipWelcomeScreen();
                }));
    }

    private void removePrivilegeListeners() {
        this.privilegeSubscriptions.forEach(Subscription::dispose);
        this.privilegeSubscriptions.clear();
    }

    private void skipWelcomeScreen() {
        if (isWelcomeScreenSkippable()) {
            // Calls the run-screen action directly with a null event, the same action the run
            // button uses.
            factory.createShowRunScreenAction().actionPerformed(null);
        }
    }

    private boolean isWelcomeScreenSkippable() {
        // Returns false at the first ALLOWED value: INSTALLATION changed to another level while
        // EDIT_PROGRAM still holds ALLOWED keeps the screen; once both hold other levels it
        // returns true.
        for (LockablePrivilegeLevel level : privilegeRestrictionsMap.values()) {
            if (level == LockablePrivilegeLevel.ALLOWED) {
                return false;
            }
        }
        return true;
    }

    private void initComponents() {
        TextResource text = viewContext.getTextResource(TextResource.class);
        Font headerAndBold = viewContext.getFontFactory().getRelativeFont(
                URFontFactory.Style.BOLD, URFontFactory.Size.MAIN_HEADING_SIZE);
        JPanel buttonsPanel = new JPanel();
        JPanel runProgramButton = createPanelButton(text.runProgramAction(), ViewImageResource.welcomeIcon01(),
                factory.createShowRunScreenAction());
        JPanel programRobotButton = createPanelButton(text.programRobotAction(), ViewImageResource.welcomeIcon02(),
                factory.createShowProgramScreenAction());
        JLabel questionLabel = new JLabel(text.whatDoFirst());
        JCheckBox dontShowCheckbox = new JCheckBox(new DontShowWelcomeScreen(text));
        // getComponent(0) is the icon label because createPanelButton adds it first, so these
        // names land on the icon labels, not on the panels.
        runProgramButton.getComponent(0).setName(RUN_BUTTON);
        programRobotButton.getComponent(0).setName(PROGRAM_BUTTON);
        questionLabel.setHorizontalAlignment(JLabel.CENTER);
        questionLabel.setFont(headerAndBold);
        questionLabel.setBorder(new EmptyBorder(70, 30, 0, 30));
        buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.LINE_AXIS));
        // Glue at both ends centres the row; the two fixed buttons are followed by 40 pixel gaps,
        // and contributed buttons come after the second gap with no spacing between them.
        buttonsPanel.add(Box.createHorizontalGlue());
        buttonsPanel.add(runProgramButton);
        buttonsPanel.add(Box.createRigidArea(new Dimension(40, 0)));
        buttonsPanel.add(programRobotButton);
        buttonsPanel.add(Box.createRigidArea(new Dimension(40, 0)));
        for (MenuExtension.MenuContribution each : menuContributions) {
            // Text and icon come from the contribution action's NAME and SMALL_ICON values.
            buttonsPanel.add(createPanelButton(each.contribution));
        }
        buttonsPanel.add(Box.createHorizontalGlue());
        dontShowCheckbox.setHorizontalAlignment(JCheckBox.LEFT);
        dontShowCheckbox.setBorder(new EmptyBorder(0, 25, 25, 0));
        setLayout(new BorderLayout());
        setBorder(new DialogBorder(text.gettingStarted(), G5LookAndFeel.SELECTED_HEADER_BACKGROUND));
        add(questionLabel, BorderLayout.NORTH);
        add(buttonsPanel, BorderLayout.CENTER);
        add(dontShowCheckbox, BorderLayout.SOUTH);
        setName(WELCOME_SCREEN);
    }

    private JPanel createPanelButton(Action action) {
        // Casts the NAME and SMALL_ICON values; an action holding other types there throws
        // ClassCastException.
        return createPanelButton((String) action.getValue(Action.NAME),
                (Icon) action.getValue(Action.SMALL_ICON),
                action);
    }

    private JPanel createPanelButton(String text, Icon icon, Action action) {
        Font largeAndBold = viewContext.getFontFactory().getRelativeFont(
                URFontFactory.Style.BOLD, URFontFactory.Size.LARGE);
        JPanel result = new JPanel();
        JLabel iconLabel = new JLabel(icon);
        JLabel textLabel = new JLabel(HTML.html(HTML.center(text)));
        result.setLayout(new BoxLayout(result, BoxLayout.Y_AXIS));
        textLabel.setFont(largeAndBold);
        textLabel.setHorizontalAlignment(JLabel.CENTER);
        textLabel.setVerticalAlignment(JLabel.TOP);
        textLabel.setHorizontalTextPosition(JLabel.CENTER);
        textLabel.setVerticalTextPosition(JLabel.TOP);
        result.add(iconLabel);
        result.add(textLabel);
        // The same listener goes on the panel and on both labels, so a click on the icon, the text
        // or the border runs the action; a disabled action is ignored, and the action receives a
        // null event.
        MouseListener listener = new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (action.isEnabled()) {
                    action.actionPerformed(null);
                }
            }
        };
        result.addMouseListener(listener);
        iconLabel.addMouseListener(listener);
        textLabel.addMouseListener(listener);
        result.setBorder(new LineBorder(G5LookAndFeel.SELECTED_HEADER_BACKGROUND, 5));
        // Width 350 is the 340 pixel label width plus the 5 pixel border on each side; fixed sizes
        // keep BoxLayout from stretching or squeezing the buttons.
        setDimensions(result, 350, 200);
        setDimensions(iconLabel, 340, 100);
        setDimensions(textLabel, 340, 100);
        return result;
    }

    private void setDimensions(JComponent result, int width, int height) {
        // Equal preferred, minimum and maximum sizes pin the component, since BoxLayout honours
        // the maximum size.
        result.setPreferredSize(new Dimension(width, height));
        result.setMinimumSize(new Dimension(width, height));
        result.setMaximumSize(new Dimension(width, height));
    }

    /**
     * Check-box action that writes the choice to the settings file at once; ticking the box stores
     * showWelcomeScreen as false.
     */
    private static class DontShowWelcomeScreen extends AbstractActionDefinition {

        public DontShowWelcomeScreen(TextResource text) {
            putValue(Action.NAME, text.dontShowThisDialogAgain());
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The event source must be the JCheckBox this action is attached to; the stored value
            // is the inverse of its selection, so selected stores false.
            setShowWelcomeScreen(!((JCheckBox) e.getSource()).isSelected(), true);
        }
    }
}

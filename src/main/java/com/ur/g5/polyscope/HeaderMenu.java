/*
 * Lays out the application header as a one-row GridBagLayout panel: navigation toggle buttons, a
 * stretchable gap, the active program and installation display, another gap, then the status
 * contributions placed by the MenuContributionActionDecorator. Contributions arrive through
 * addMenuItem, which files each one into the navigation or status list, sorts both lists by
 * priority and rebuilds the whole row. Each rebuild therefore resets gbcIndex, the ButtonGroup and
 * toBeCleared. All toggle buttons share one ButtonGroup, so at most one header entry is selected
 * at a time. The constructor also watches the robot mode and can send an idle UI to the
 * initialization screen.
 */
package com.ur.g5.polyscope;

import com.ur.g5.polyscope.programandinstallation.infrastructure.ActiveProgramAndInstallationDisplay;
import com.ur.g5.util.MenuContributionActionDecorator;
import com.ur.lang.react.Consumer;
import com.ur.lang.react.Recipe;
import com.ur.monitor.Source;
import com.ur.monitor.model.RobotMode;
import com.ur.polyscope.security.KickToScreen;
import com.ur.polyscope.security.PrivilegeRestriction;
import com.ur.polyscope.security.UserAccessState;
import com.ur.polyscope.viewfacade.security.PrivilegeChangeNotifier;
import com.ur.swing.CardChangedListener;
import com.ur.swing.CardPanel;
import com.ur.swing.ShowScreenActionImpl;
import com.ur.swing.SwingWidgetFactory;
import com.ur.swing.ViewContext;
import com.ur.swing.WidgetFactory;
import com.ur.swing.extensible.AddLayer;
import com.ur.swing.extensible.ApplicationStateVisualization;
import com.ur.swing.extensible.Extension;
import com.ur.swing.extensible.ExtensionPoint;
import com.ur.swing.extensible.HeaderExtension;
import com.ur.swing.extensible.Layer;
import com.ur.swing.extensible.Menu;
import com.ur.swing.extensible.MenuExtension;
import com.ur.swing.extensible.ViewLayout;
import com.ur.swing.g5.G5LookAndFeel;
import com.ur.util.ArrayUtils;
import com.ur.view.constants.dev.SafetyMode;

import gui.main.MainView;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

@Singleton
@Extension("PolyScope")
@ExtensionPoint("HeaderMenu")
public class HeaderMenu extends JPanel implements HeaderExtension, Menu, PrivilegeRestriction, AddLayer, ViewLayout {

    public static final String INIT_ROBOT_SCREEN = "initRobotScreen.HeaderMenu";

    public static final String RUN_SCREEN = "runScreen.HeaderMenu";
    public static final String SETTINGS_SCREEN = "settingsScreen.HeaderMenu";

    public static final String INSTALLATION_SCREEN = "installationScreen.HeaderMenu";
    public static final String PROGRAM_SCREEN = "programScreen.HeaderMenu";
    public static final String MOVE_SCREEN = "moveScreen.HeaderMenu";
    public static final String IO_SCREEN = "ioScreen.HeaderMenu";
    public static final String USER_PROFILE = "operationalMode.HeaderMenu";
    public static final String SET_OPERATIONAL_MODE_MANUAL = "setUserProgrammer.HeaderMenu.OperationalMode";
    public static final String SET_OPERATIONAL_MODE_AUTOMATIC = "setUserOperator.HeaderMenu.OperationalMode";
    public static final String HAMBURGER_MENU = "HamburgerMenuButton.HeaderMenu";
    public static final String HEADER_MENU = "headerMenu." + HeaderMenu.class.getSimpleName();
    public static final String SET_REMOTE_CONTROL = "setRemoteControl.HeaderMenu.SystemProfile";
    public static final String SET_LOCAL_CONTROL = "setLocalControl.HeaderMenu.SystemProfile";


    /**
     * Category that sends a contribution to the navigation list. addMenuItem compares it ignoring
     * case, and any other category goes to the status list.
     */
    public static final String NAVIGATION = "navigation";

    /**
     * Action property key read when a button is made and then followed through property changes.
     * Its value must be a Boolean.
     */
    public static final String VISIBLE = "visible";

    private final MainView mainView;
    private final ActiveProgramAndInstallationDisplay activeProgramAndInstallation;
    private final MenuContributionActionDecorator menuContributionActionDecorator;
    /**
     * Both lists keep every contribution ever added. They are re-sorted and laid out again in full
     * on each addMenuItem.
     */
    private final List<MenuExtension.MenuContribution> navigationMenuContributions = new ArrayList<>();
    private final List<MenuExtension.MenuContribution> statusMenuContributions = new ArrayList<>();
    /**
     * Navigation buttons from the last rebuild, which are unhooked from their actions before the
     * next rebuild.
     */
    private final List<AbstractButton> toBeCleared = new ArrayList<>();
    private final ButtonGroup buttonGroup = new ButtonGroup();
    private final WidgetFactory widgetFactory;
    private final HeaderActionFactory actions;
    /**
     * Next GridBag column. nextItem and nextGap each take one column and advance it, and
     * addMenuItem resets it to 0.
     */
    private int gbcIndex = 0;

    @Inject
    public HeaderMenu(MainView mainView,
                      Set<ApplicationStateVisualization> modes,
                      ViewContext view,
                      ActiveProgramAndInstallationDisplay activeProgramAndInstallation,
                      HeaderActionFactory actions,
                      KickToScreen kickService,
                      @Source(RobotMode.class) Recipe<RobotMode> robotModeRecipe,
                      MenuContributionActionDecorator menuContributionActionDecorator,
                      CardChangeNotifier cardChangeNotifier) {

        super(new GridBagLayout());
        this.mainView = mainView;
        this.activeProgramAndInstallation = activeProgramAndInstallation;
        this.actions = actions;
        this.menuContributionActionDecorator = menuContributionActionDecorator;
        this.widgetFactory = view.createWidgetFactory();
        this.setBackground(G5LookAndFeel.HEADER_BACKGROUND);
        // add items in first to display always
        navigationMenuContributions.add(MenuExtension.MenuContribution.locateBefore(1000, new MenuExtension.MenuContribution(actions.createShowProgramScreenAction(), NAVIGATION)));
        navigationMenuContributions.add(MenuExtension.MenuContribution.locateBefore(2000, new MenuExtension.MenuContribution(actions.createShowMoveScreenAction(), NAVIGATION)));
        navigationMenuContributions.add(MenuExtension.MenuContribution.locateAfter(2000, new MenuExtension.MenuContribution(actions.createShowIOScreenAction(), NAVIGATION)));
        // The settings button joins the group but is never added to the panel, so selecting it
        // clears the selection of the visible navigation buttons. The contributions seeded above
        // get no buttons until the first addMenuItem. Until then only the gap, the display and the
        // gap fill columns 0, 1 and 2.
        addInvisibleGroupedButton(toggleButton(widgetFactory, actions.createShowSettingsScreenAction()));
        add(Box.createHorizontalBox(), nextGap());
        add(activeProgramAndInstallation, nextItem());
        add(Box.createHorizontalBox(), nextGap());

        setLowerBorder(G5LookAndFeel.SELECTED_HEADER_BACKGROUND);
        // Each card change becomes a privilege notification through CardChangeNotifier.
        mainView.addCardChangedListener(cardChangeNotifier);
        // On each robot mode update, the UI is sent to the initialization screen only if three
        // things hold: the safety mode is VALIDATE_JOINT_ID, the robot is RUNNING, and the card
        // stack is empty.
        robotModeRecipe.subscribe(new Consumer<RobotMode>() {
            @Override
            public void accept(RobotMode robotMode) {
                if (isJointValidationMode(robotMode)) {
                    kickToInitScreenIfCardStackEmpty();
                }
            }

            private boolean isJointValidationMode(RobotMode robotMode) {
                return robotMode.getSafetyMode() == SafetyMode.VALIDATE_JOINT_ID
                        && robotMode.getRobotMode() == com.ur.view.constants.dev.RobotMode.RUNNING;
            }

            private void kickToInitScreenIfCardStackEmpty() {
                if (mainView.getSwitchSupport().isCardStackEmpty()) {
                    kickService.kickToInitScreen();
                }
            }
        });

        setName(HEADER_MENU);

        // Hands this panel to every injected state visualization as its header, after the initial
        // layout and name are in place.
        modes.stream().forEach(o -> o.setHeader(this));

    }

    public JComponent createHeader() {
        return this;
    }

    /**
     * Rebuilds the header from scratch for every added contribution instead of inserting a single
     * button. The order is: clear the group, unhook the old buttons, remove all children, then lay
     * everything out again.
     */
    public void addMenuItem(MenuExtension.MenuContribution menuItemContribution) {

        // Screen actions get mainView as their flip manager before they are turned into buttons.
        if (menuItemContribution.contribution instanceof ShowScreenActionImpl) {
            ((ShowScreenActionImpl) menuItemContribution.contribution).setFlipManager(mainView);
        }
        if (NAVIGATION.equalsIgnoreCase(menuItemContribution.getCategory())) {
            navigationMenuContributions.add(menuItemContribution);
        } else {
            statusMenuContributions.add(menuItemContribution);
        }

        // List.sort is stable, so contributions with equal priority keep the order in which they
        // were added.
        navigationMenuContributions.sort(Comparator.comparingInt(MenuExtension.MenuContribution::getPriority));
        statusMenuContributions.sort(Comparator.comparingInt(MenuExtension.MenuContribution::getPriority));


        // A copy: removing from the group while enumerating it would skip every other button.
        for (AbstractButton each : Collections.list(buttonGroup.getElements())) {
            buttonGroup.remove(each);
        }

        // setAction(null) fires the "action" listener installed in toggleButton, which detaches
        // that old button's visibility listener from its action.
        toBeCleared.forEach(button -> button.setAction(null));
        toBeCleared.clear();

        // This also removes the gaps, the display and the status widgets; all of them are added
        // again below.
        removeAll();

        // Restarting at column 0 lets the rebuilt row fill the columns in order. For example,
        // three navigation buttons take columns 0 to 2, then the gap takes 3, the display 4 and
        // the gap 5, and the status items come after that.
        gbcIndex = 0;
        for (MenuExtension.MenuContribution each : navigationMenuContributions) {
            final AbstractButton abstractButton = toggleButton(widgetFactory, each.contribution);
            toBeCleared.add(abstractButton);
            addGroupedButton(abstractButton);

            // An optional "hiddenAction" Action is attached to the button as a hidden press
            // through the widget factory.
            final Object hiddenAction = each.contribution.getValue("hiddenAction");

            if (hiddenAction instanceof Action) {
                widgetFactory.createHiddenPress(abstractButton, (Action) hiddenAction);
            }

            // A "selectOnStartup" class makes the button selected when it equals the class of the
            // current card.
            final Object selectOnStartup = each.contribution.getValue("selectOnStartup");
            if (selectOnStartup instanceof Class) {
                abstractButton.setSelected(selectOnStartup == mainView.getCurrentCard().getClass());
            }
        }

        // A new settings action and button are made on each rebuild, because clearing the group
        // dropped the previous button.
        addInvisibleGroupedButton(toggleButton(widgetFactory, actions.createShowSettingsScreenAction()));
        add(Box.createHorizontalBox(), nextGap());
        add(activeProgramAndInstallation, nextItem());
        add(Box.createHorizontalBox(), nextGap());
        // The decorator receives the status list already sorted by priority.
        menuContributionActionDecorator.addToGrid(this, statusMenuContributions);
    }

    /**
     * Ignores the access state: the header counts as restricted whenever any card stack holds a
     * card. toggleButton passes this panel as the restriction for every button it makes.
     */
    @Override
    public boolean isRestrictedIn(UserAccessState userAccessState) {
        return !mainView.getSwitchSupport().isAllCardStacksEmpty();
    }

    public void addLayer(Layer layer) {
        layer.decorate(this);
    }

    @Override
    public void setSelectedColor(Color selected) {
        setLowerBorder(selected);
        for (JToggleButton component : ArrayUtils.filter(getComponents(), JToggleButton.class)) {
            ((SwingWidgetFactory.ToggleButtonLookAndFeelUI) component.getUI()).setApplicationHeaderColor(selected);
        }

        revalidate();
    }

    @Override
    public void setBackground(Color background) {
        // Applies the color down the whole child tree, so that nested parts of contributions match
        // the header. Every child must be a JComponent.
        super.setBackground(background);
        for (Component each : getComponents()) {
            setBackgroundForChild((JComponent) each, background);
        }
        revalidate();
    }

    private void setBackgroundForChild(JComponent component, Color bg) {
        component.setBackground(bg);
        Arrays.asList(component.getComponents()).forEach(o -> setBackgroundForChild((JComponent) o, bg));
    }

    /**
     * Builds a button for the action after the decorator applies restrictions. It then keeps the
     * button's visibility in line with the action's "visible" property: the current value if one
     * is present, then every later change.
     */
    private AbstractButton toggleButton(WidgetFactory widgetFactory, Action action) {
        final AbstractButton result = widgetFactory.createToggleButton(menuContributionActionDecorator.applyRestrictions(action, this));
        if (action.getValue(VISIBLE) != null) {
            result.setVisible((Boolean) action.getValue(VISIBLE));
        }

        // The property name is matched ignoring case, and the new value is unboxed, so it must be
        // a non-null Boolean.
        final PropertyChangeListener visibility = evt -> {
            if (evt.getPropertyName().equalsIgnoreCase(VISIBLE)) {
                boolean isVisible = (boolean) evt.getNewValue();
                result.setVisible(isVisible);
            }
        };
        action.addPropertyChangeListener(visibility);
        // A rebuild unhooks the old button with setAction(null), and the action lets go of it.
        result.addPropertyChangeListener("action", evt -> {
            if (evt.getNewValue() == null) {
                action.removePropertyChangeListener(visibility);
            }
        });
        return result;
    }

    private void setLowerBorder(Color color) {
        // A five-pixel border on the bottom edge only; setSelectedColor reuses it to show the
        // selected color.
        this.setBorder(BorderFactory.createMatteBorder(0, 0, 5, 0, color));
    }

    private AbstractButton addGroupedButton(AbstractButton button) {
        buttonGroup.add(button);
        addComponent(button);
        return button;
    }

    private AbstractButton addInvisibleGroupedButton(AbstractButton button) {
        buttonGroup.add(button);
        return button;
    }

    private void addComponent(JComponent component) {
        // Every navigation button gets the same fixed 64 by 64 preferred size.
        Dimension size = new Dimension(64, 64);
        component.setPreferredSize(size);
        add(component, nextItem());
    }

    /**
     * Items have zero weight, so they keep their preferred width while extra width goes to the
     * gaps.
     */
    private GridBagConstraints nextItem() {
        GridBagConstraints gridBagConstraints = new GridBagConstraints(
                gbcIndex, 0, 1, 1, 0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0),
                0, 0
        );
        gbcIndex++;
        return gridBagConstraints;
    }

    /**
     * Gaps have weightx 0.1 and weighty 1. When the two gaps are the only weighted cells, they
     * split spare width equally: 200 spare pixels give each gap 100, which centers the display
     * between them.
     */
    private GridBagConstraints nextGap() {
        GridBagConstraints gridBagConstraints = new GridBagConstraints(
                gbcIndex, 0, 1, 1, 0.1, 1,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0),
                0, 0
        );
        gbcIndex++;
        return gridBagConstraints;
    }


    /**
     * Turns every card selection into a privilege-changed notification. isRestrictedIn reads the
     * card stacks, so its answer can change whenever the card changes.
     */
    private static class CardChangeNotifier implements CardChangedListener {
        private final PrivilegeChangeNotifier privilegeChangeNotifier;

        @Inject
        CardChangeNotifier(PrivilegeChangeNotifier privilegeChangeNotifier) {

            this.privilegeChangeNotifier = privilegeChangeNotifier;
        }

        @Override
        public void cardSelected(Class<? extends CardPanel> aClass) {
            privilegeChangeNotifier.notifyPrivilegeChanged();
        }
    }
}

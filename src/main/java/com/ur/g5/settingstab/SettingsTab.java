/*
 * Settings screen. It pairs a flippable card panel with an accordion sidebar. Construction fills
 * the flip panel with the run-screen setup card and the mapped contributed cards. The four
 * sections and the exit button are built only when setFlipManager is called, so addPanelToView and
 * addLayer need that call first. Contributed panels arrive through addPanelToView, which files
 * each one under a section and a restricted point. The first unrestricted preferences panel
 * becomes the fallback that internalSwitchTo shows when settings extensions are not allowed. enter
 * subscribes to the operational mode and exit disposes of that subscription.
 */
package com.ur.g5.settingstab;

import com.ur.g5.TextResource;
import com.ur.g5.runscreen.SetupRunScreenTab;
import com.ur.g5.setup.SetupActionFactoryImpl;
import com.ur.injection.Builder;
import com.ur.lang.react.Recipe;
import com.ur.monitor.Source;
import com.ur.polyscope.security.LockablePrivilegeLevel;
import com.ur.polyscope.security.LockableRestrictedPoint;
import com.ur.polyscope.security.Privileges;
import com.ur.polyscope.security.UserAccessState;
import com.ur.polyscope.settings.SettingsPanel;
import com.ur.polyscope.settings.SettingsSectionName;
import com.ur.polyscope.settings.contribution.SetupContributionsProvider;
import com.ur.polyscope.settings.contribution.SetupView;
import com.ur.resources.ViewImageResource;
import com.ur.security.Privilege;
import com.ur.swing.ActionDefinition;
import com.ur.swing.CardPanel;
import com.ur.swing.CardPanelMappedContribution;
import com.ur.swing.FlipManager;
import com.ur.swing.ShowScreenAction;
import com.ur.swing.ViewContext;
import com.ur.swing.WidgetFactory;
import com.ur.swing.baseview.BaseAccordionView;
import com.ur.swing.extensible.AddLayer;
import com.ur.swing.extensible.ExtensionPoint;
import com.ur.swing.extensible.Layer;
import com.ur.swing.flippable.FlippablePanel;
import com.ur.swing.g5.DialogBorder;
import com.ur.swing.g5.G5LookAndFeel;
import com.ur.swing.help.HelpIdAssignerExt;
import com.ur.swing.platform.ActionPanelDefinition;
import com.ur.swing.platform.SetupSite;
import com.ur.util.event.Subscription;
import com.ur.view.Settings;
import com.ur.view.constants.dev.OperationalMode;
import com.ur.view.gui.ExtensionPointUtil;

import java.awt.BorderLayout;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;

/**
 * Settings screen with a navigation sidebar of sections and a flippable panel showing the contributed cards.
 */
@Singleton
@ExtensionPoint(value = "Settings")
public class SettingsTab extends SettingsPanel implements SetupSite, SetupView, AddLayer {
  public static final String PREFERENCES_TAB_NAME = "PreferencesTab.G5SettingsTab";
  public static final String PASSWORD_TAB_NAME = "PassswordTab.G5SettingsTab";
  public static final String SYSTEM_TAB_NAME = "SystemTab.G5SettingsTab";
  public static final String SECURITY_TAB_NAME = "SecurityTab.G5SettingsTab";
  public static final String EXIT_BUTTON_G5_SETTINGS_TAB = "ExitButton.G5SettingsTab";


  /**
   * How much space to put between the GUI elements of the settings tab.
   */
  private static final int THICK_LINE = UIManager.getInt("CardPanel.space");

  private final Builder builder;
  private final WidgetFactory widgetFactory;
  private final SetupActionFactoryImpl actionFactory;
  private final BaseAccordionView navigation;
  private final Privileges privileges;
  /**
   * Reduced once at construction for the "Settings" extension point; only addCardPanels reads it.
   */
  private final Set<CardPanelMappedContribution> contributionSet;
  private final SetupContributionsProvider contributionsProvider;
  private final FlippablePanel flipPanel;
  private final TextResource text;
  private final HelpIdAssignerExt helpIdAssigner;
  private final Recipe<UserAccessState> recipe;

  /**
   * This and the other section actions and buttons stay null until addNavigationSidebar runs from
   * setFlipManager. contributeSectionSubAction and addLayer dereference them.
   */
  private SectionAction preferencesSectionAction;
  private AbstractButton preferencesSection;
  private SectionAction passwordSectionAction;
  private AbstractButton passwordSection;
  private SectionAction systemSectionAction;
  private AbstractButton systemSection;
  private SectionAction securitySectionAction;
  private AbstractButton securitySection;
  /**
   * Class of the first preferences panel whose restricted point is NONE. It is set once and never
   * replaced.
   */
  private Class<? extends CardPanel> unrestrictedCardPanel;
  /**
   * Live only between enter and exit; null otherwise.
   */
  private Subscription subscription;

  @Inject
  SettingsTab(
      Builder builder,
      ViewContext viewContext,
      Set<CardPanelMappedContribution> contributionSet,
      SetupContributionsProvider contributionsProvider,
      SetupActionFactoryImpl actionFactory,
      BaseAccordionView navigation,
      Privileges privileges,
      @Source(UserAccessState.class) Recipe<UserAccessState> recipe
  ) {
    this.builder = builder;
    this.contributionSet = ExtensionPointUtil.reduce("Settings", contributionSet);
    this.contributionsProvider = contributionsProvider;
    this.widgetFactory = viewContext.createWidgetFactory();
    this.text = viewContext.getTextResource(TextResource.class);
    this.actionFactory = actionFactory;
    this.navigation = navigation;
    this.privileges = privileges;
    this.helpIdAssigner = viewContext.getHelpIdAssigner();
    this.recipe = recipe;
    this.flipPanel = new FlippablePanel();
    this.flipPanel.setCardParent(this);
    navigation.setLanguage(Settings.getLanguage());
    initView();
    addCardPanels();
  }

  /**
   * A null help id leaves the button untouched. The button serves as both arguments to
   * updateHelpId.
   */
  private void assignHelpId(final AbstractButton button, final String helpId) {
    if (helpId != null) {
      helpIdAssigner.assignHelpId(button, helpId);
      helpIdAssigner.updateHelpId(button, button, helpId);
    }
  }

  private void initView() {
    setLayout(new BorderLayout(THICK_LINE, THICK_LINE));
    setBackground(G5LookAndFeel.BETWEEN_CARD_COLOR);
    setBorder(new CompoundBorder(
        new DialogBorder(text.installationTabSettings(), G5LookAndFeel.UNIVERSAL_ROBOTS_DARK_BLUE),
        BorderFactory.createMatteBorder(THICK_LINE, THICK_LINE, THICK_LINE, THICK_LINE,
            G5LookAndFeel.BETWEEN_CARD_COLOR)));
    add(flipPanel, BorderLayout.CENTER);
  }

  /**
   * Accepts a FlipManager from outside.
   * {@inheritDoc}
   */
  @Override
  public void setFlipManager(FlipManager flipManager) {
    super.setFlipManager(flipManager);
    // The factory receives both the inner flip panel and the outer manager. The sidebar is then
    // built, so it exists only after this call.
    actionFactory.setFlipManagers(flipPanel, flipManager);

    addNavigationSidebar();
  }

  private void addCardPanels() {
    // Added before any contribution, so the run-screen card is component 0 and becomes the current
    // card below.
    flipPanel.addCardPanel(builder.get(SetupRunScreenTab.class));
    for (CardPanelMappedContribution contribution : contributionSet) {
      Map<Class<? extends CardPanel>, Class<? extends CardPanel>> each = contribution
          .mappedContribution();
      each.keySet()
          .forEach(eachPanel -> flipPanel.addCardPanel(eachPanel, builder.get(each.get(eachPanel))));
    }
    flipPanel.getSwitchSupport().setCurrentCard((CardPanel) flipPanel.getComponent(0));
  }

  private void addNavigationSidebar() {
    preferencesSectionAction = new SectionAction(privileges, text.preferencesHeader(), PREFERENCES_TAB_NAME);
    // The section action was just created, so getSubActions is empty here. Entries are added later
    // through contributeSectionSubAction.
    preferencesSection = navigation.addSection(preferencesSectionAction, preferencesSectionAction.getSubActions());

    passwordSectionAction = new SectionAction(privileges, text.passwordHeader(), PASSWORD_TAB_NAME);
    passwordSection = navigation.addSection(passwordSectionAction, passwordSectionAction.getSubActions());

    systemSectionAction = new SectionAction(privileges, text.systemHeader(), SYSTEM_TAB_NAME);
    systemSection = navigation.addSection(systemSectionAction, systemSectionAction.getSubActions());

    securitySectionAction = new SectionAction(privileges, text.securityHeader(), SECURITY_TAB_NAME);
    securitySection = navigation.addSection(securitySectionAction, securitySectionAction.getSubActions());

    navigation.setBorder(BorderFactory.createEmptyBorder(THICK_LINE, THICK_LINE, THICK_LINE, THICK_LINE));
    JButton exitButton = widgetFactory.createButton(createExitAction());
    JPanel footer = new JPanel(new BorderLayout());
    footer.setBorder(BorderFactory.createEmptyBorder(THICK_LINE, THICK_LINE, THICK_LINE, THICK_LINE));
    footer.add(exitButton, BorderLayout.CENTER);
    JPanel navigationContainer = new JPanel(new BorderLayout());
    navigationContainer.add(navigation, BorderLayout.CENTER);
    navigationContainer.add(footer, BorderLayout.SOUTH);
    add(navigationContainer, BorderLayout.WEST);
  }

  private Action createExitAction() {
    // Given the inner flip panel, not the outer manager, so exiting unwinds this tab's own card
    // stack before navigating back.
    Action exitAction = new ExitSettingsTab(flipPanel);
    exitAction.putValue(Action.NAME, text.Exit());
    exitAction.putValue("Function", ActionDefinition.Function.PRIMARY);
    exitAction.putValue(Action.SMALL_ICON, ViewImageResource.blank1x24());
    return exitAction;
  }

  @Override
  public void enter(Object context) {
    // Panels are registered with the provider after the base enter and before the active child is
    // entered.
    super.enter(context);

    //This is the time to register all contributions.
    contributionsProvider.registerPanelsOnce(this);

    flipPanel.enterActiveChild(context);

    // Dropping any earlier subscription first keeps repeated enter calls from stacking handlers.
    disposeSubscription();
    this.subscription = recipe
        .distinctUntilChanged()
        .map(state -> state.getOperationalMode())
        .executeOnUIThread()
        .subscribe(mode -> {
          // On switching to automatic mode, the card already shown is selected again by its class
          // and the sidebar navigation is reset.
          if (mode == OperationalMode.AUTOMATIC) {
            flipPanel.switchTo(flipPanel.getCurrentCard().getClass());
            navigation.resetNavigation();
          }
        });
  }

  @Override
  public Object exit() {
    // The subscription is disposed before the active child exits, so no mode change reaches the
    // cards after they have left.
    disposeSubscription();
    flipPanel.exitActiveChild();
    return super.exit();
  }

  /**
   * Calling this with no subscription only leaves the field null.
   */
  private void disposeSubscription() {
    if (subscription != null) {
      subscription.dispose();
    }
    subscription = null;
  }

  /**
   * Add more cardPanels to View.
   *
   * @param cardPanel A valid {@link CardPanel}
   */
  public void addPanel(final CardPanel cardPanel) {
    flipPanel.addCardPanel(cardPanel);
  }

  /**
   * Add a way to use cardPanels from actionPanels to View.
   *
   * @param actionPanelDefinition A valid {@link ActionPanelDefinition}
   */
  public void addActionForPanel(final ActionPanelDefinition actionPanelDefinition) {
    contributionsProvider.registerPanelDefinition(actionPanelDefinition);
  }

  /**
   * Selects the panel of the given class, or the unrestricted panel when settings extensions are not allowed.
   *
   * @param settingsTabClass The Class of the panel to switch to
   */
  public void internalSwitchTo(Class<? extends CardPanel> settingsTabClass) {
    // Example: if extensions are locked and a fallback exists, a request for any class shows the
    // fallback; if no fallback has been set yet, the requested class passes through unchanged.
    Privilege<LockablePrivilegeLevel> privilege = privileges.getPrivilege(LockableRestrictedPoint.SETTINGS_EXTENSIONS);
    if ((privilege.getLevel() != LockablePrivilegeLevel.ALLOWED) && (unrestrictedCardPanel != null)) {
      settingsTabClass = unrestrictedCardPanel;
    }
    //Select panel to show and switch to it.
    navigation.selectSection(flipPanel, new CardPanelLocator(settingsTabClass));
  }

  /**
   * @param definition The definition holding the card panel to add to its section.
   */
  public void addPanelToView(ActionPanelDefinition definition) {

    // Prepare for adding.
    CardPanel cardPanel = definition.getCardPanel();
    // The card is added to the flip panel whether or not it later gets a fallback role.
    addPanel(cardPanel);

    // Name to contribute to
    SettingsSectionName sectionName = getSettingsSectionName(cardPanel);
    // Defaults: a panel without a securityId property is gated by SETTINGS_EXTENSIONS, and one
    // without a SettingsSectionName goes to SYSTEM. A property of another type fails the cast.
    LockableRestrictedPoint restrictedPoint = getRestrictedPoint(cardPanel);

    //Add-in one contribution action
    ShowScreenAction contributedAction = actionFactory.createContributedAction(definition);
    // The contributed action is recorded on the section action with its restricted point, so
    // activating the heading can choose among permitted panels.
    contributeSectionSubAction(sectionName, contributedAction, restrictedPoint);

    //The first unrestricted preferences panel becomes the fallback panel.
    if (sectionName.equals(SettingsSectionName.PREFERENCES)
        && (restrictedPoint == LockableRestrictedPoint.NONE)
        && (unrestrictedCardPanel == null)) {

      // Example: the first preferences panel with securityId NONE becomes the fallback, and the
      // run-screen setup action joins preferences gated by EDIT_PROGRAM. Later NONE panels skip
      // this block because the field is already set.
      unrestrictedCardPanel = cardPanel.getClass();
      contributeSectionSubAction(SettingsSectionName.PREFERENCES, actionFactory.createSetupRunScreenAction(),
          LockableRestrictedPoint.EDIT_PROGRAM);
      //Jump to the fallback panel
      navigation.selectSection(flipPanel, new CardPanelLocator(unrestrictedCardPanel));
    }
  }

  private LockableRestrictedPoint getRestrictedPoint(CardPanel cardPanel) {
    LockableRestrictedPoint result = (LockableRestrictedPoint) cardPanel.getClientProperty("securityId");
    return (result == null) ? LockableRestrictedPoint.SETTINGS_EXTENSIONS : result;
  }

  private static SettingsSectionName getSettingsSectionName(CardPanel cardPanel) {
    SettingsSectionName sectionName = (SettingsSectionName) cardPanel.getClientProperty("SettingsSectionName");
    return sectionName == null ? SettingsSectionName.SYSTEM : sectionName;
  }

  private void contributeSectionSubAction(
      SettingsSectionName sectionName,
      ShowScreenAction action,
      LockableRestrictedPoint restrictedPoint
  ) {
    AbstractButton element = null;
    // Each case adds the button to the sidebar and records the action with its restricted point on
    // the matching section action. Any other constant throws.
    switch (sectionName) {
      case PREFERENCES:
        element = navigation.addElementToSection(preferencesSection, action);
        preferencesSectionAction.addSubAction(action, restrictedPoint);
        break;
      case PASSWORD:
        element = navigation.addElementToSection(passwordSection, action);
        passwordSectionAction.addSubAction(action, restrictedPoint);
        break;
      case SYSTEM:
        element = navigation.addElementToSection(systemSection, action);
        systemSectionAction.addSubAction(action, restrictedPoint);
        break;
      case SECURITY:
        element = navigation.addElementToSection(securitySection, action);
        securitySectionAction.addSubAction(action, restrictedPoint);
        break;
      default:
        throw new IllegalArgumentException("Unknown settings section name: " + sectionName);
    }
    // The sidebar may return no button. In that case no help id is assigned, though the sub action
    // was still recorded.
    if (element != null) {
      assignHelpId(element, (String) action.getValue("HelpId"));
    }
  }

  @Override
  public void addLayer(Layer layer) {
    // Each layer decorates all four section icons and is kept for sub actions contributed
    // afterwards.
    preferencesSectionAction.decorateIcon(layer);
    passwordSectionAction.decorateIcon(layer);
    systemSectionAction.decorateIcon(layer);
    securitySectionAction.decorateIcon(layer);
  }
}

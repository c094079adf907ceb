/*
 * Contributes a header-menu button that shows the current operational mode (automatic or manual)
 * or the remote-control state, and opens a popup for switching between them. create() gets a fresh
 * SwitchUserAction from the provider and registers it with the decorator. The contribution's
 * createComponent applies this factory's restrictions, builds a 64x64 button and hands it to
 * setPopupMenuComponent. That method builds the popup, registers the event listeners and runs the
 * first update; the state listeners later post update() calls to the Swing event thread. The
 * button is restricted while any card stack of the main panel's switch support is non-empty.
 */
package com.ur.g5.polyscope;

import com.ur.g5.TextResource;
import com.ur.g5.util.MenuContributionActionDecorator;
import com.ur.polyscope.program.ProgramModeHolder;
import com.ur.polyscope.safety.remotecontrol.impl.ui.OperationalModeTooltip;
import com.ur.polyscope.safety.remotecontrol.impl.ui.RemoteControlProfileButtonManager;
import com.ur.polyscope.safety.remotecontrol.impl.ui.SetupRemoteControlListener;
import com.ur.polyscope.security.AccessControlStateListener;
import com.ur.polyscope.security.OperationalModeSource;
import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.PasswordUpdateListener;
import com.ur.polyscope.security.PrivilegeRestriction;
import com.ur.polyscope.security.UserAccessControl;
import com.ur.polyscope.security.UserAccessState;
import com.ur.polyscope.security.accessmode.AccessMode;
import com.ur.polyscope.security.accessmode.AccessModeChangedListener;
import com.ur.polyscope.security.accessmode.AccessModeService;
import com.ur.swing.ActionDefinition;
import com.ur.swing.BindingRegistration;
import com.ur.swing.SwingUtil;
import com.ur.swing.TooltipFactory;
import com.ur.swing.WidgetFactory;
import com.ur.swing.extensible.Extension;
import com.ur.swing.extensible.MenuExtension;
import com.ur.swing.g5.G5LookAndFeel;
import com.ur.util.event.EventManager;
import com.ur.view.constants.dev.OperationalMode;
import com.ur.view.help.HelpLoader;

import gui.main.MainPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EnumMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * A singleton, so one factory and its injected MainPanel serve every create() call, while each
 * call still gets its own SwitchUserAction.
 */
@Singleton
@Extension(value="HeaderMenu")
public class SwitchUserButtonFactory implements MenuExtension, PrivilegeRestriction
{
  private final Provider<SwitchUserAction> switchUserActionProvider;
  private final WidgetFactory widgetFactory;
  private final MenuContributionActionDecorator menuContributionActionDecorator;
  private final MainPanel mainPanel;

  @Inject
  SwitchUserButtonFactory(Provider<SwitchUserAction> switchUserActionProvider,
                          WidgetFactory widgetFactory,
                          MenuContributionActionDecorator menuContributionActionDecorator,
                          MainPanel mainPanel)
  {
    this.switchUserActionProvider = switchUserActionProvider;
    this.widgetFactory = widgetFactory;
    this.menuContributionActionDecorator = menuContributionActionDecorator;
    this.mainPanel = mainPanel;
  }

  @Override
  public MenuExtension.MenuContribution create()
  {
    // A new action is needed per contribution because the action keeps exactly one button in its
    // component field.
    SwitchUserAction switchUserAction = switchUserActionProvider.get();
    menuContributionActionDecorator.addFamilyMember(switchUserAction);

    return new MenuExtension.MenuContribution(switchUserAction)
    {
      @Override
      public JComponent createComponent(Action action)
      {
        // Restrictions are judged by this factory's isRestrictedIn, and the button is built from
        // the returned action rather than the one passed in.
        action = menuContributionActionDecorator.applyRestrictions(action, SwitchUserButtonFactory.this);
        JButton jbutton = widgetFactory.createButton(action);
        jbutton.setPreferredSize(new Dimension(64, 64));

        // This must run before any update path, because updateComponent and showTooltip
        // dereference the stored button; it also registers the event listeners, so it is meant to
        // be called once per action.
        switchUserAction.setPopupMenuComponent(jbutton);
        return jbutton;
      }
    };
  }

  /**
   * The state argument is not consulted; the result depends only on the main panel's card stacks.
   */
  @Override
  public boolean isRestrictedIn(UserAccessState state)
  {
    //we do not allow change operational mode/remote mode when at least one card stack is not empty
    //SwitchSupport returns 'true' when every operation/card stack is empty everything else returns false
    return !mainPanel.getSwitchSupport().isAllCardStacksEmpty();
  }

  /**
   * Clicking does nothing through this action, because actionPerformed is empty. The behaviour
   * lives in the mouse listener on the button, the two profile menu items and the listeners that
   * keep the button's icon, text and visibility in step with access state.
   */
  public static class SwitchUserAction extends MenuExtension.AbstractOverlayAction implements OperationalModeTooltip
  {
    /**
     * The action stored under a mode supplies the icon and name shown while that mode is active;
     * only AUTOMATIC and MANUAL are ever put.
     */
    private final Map<OperationalMode, SwitchToOperationalModeAction> operationalModeMap = new EnumMap<>(OperationalMode.class);
    private final TextResource textResource;
    private final EventManager eventManager;
    private final UserAccessControl userAccessControl;
    private final AccessModeService accessModeService;
    private final PasswordManager passwordManager;
    private final RemoteControlProfileButtonManager remoteControlProfileButtonManager;
    private final TooltipFactory tooltipFactory;
    private final JMenuItem automaticProfileItem;
    private final JMenuItem manualProfileItem;

    /**
     * Null until setPopupMenuComponent assigns it.
     */
    private JButton component;
    /**
     * Starts as the null registration so showTooltip can always remove the previous tooltip first;
     * each showTooltip call replaces it.
     */
    private BindingRegistration messageRegistration = BindingRegistration.NULL_REGISTRATION;

    @Inject
    SwitchUserAction(WidgetFactory widgetFactory,
                     TextResource textResource,
                     EventManager eventManager,
                     UserAccessControl userAccessControl,
                     AccessModeService accModeService,
                     SwitchToAutomaticProfileAction automaticProfileAction,
                     SwitchToManualProfileAction manualProfileAction,
                     PasswordManager passwordManager,
                     RemoteControlProfileButtonManager remoteControlProfileButtonManager,
                     TooltipFactory tooltipFactory)
    {
      this.textResource = textResource;
      this.eventManager = eventManager;
      this.userAccessControl = userAccessControl;
      this.accessModeService = accModeService;
      this.passwordManager = passwordManager;
      this.remoteControlProfileButtonManager = remoteControlProfileButtonManager;
      this.tooltipFactory = tooltipFactory;

      operationalModeMap.put(OperationalMode.AUTOMATIC, automaticProfileAction);
      operationalModeMap.put(OperationalMode.MANUAL, manualProfileAction);

      automaticProfileItem = widgetFactory.createMenuButton(automaticProfileAction);
      manualProfileItem = widgetFactory.createMenuButton(manualProfileAction);

      // An icon change on either profile action triggers a full update, so the header button picks
      // up the new icon.
      manualProfileAction.addPropertyChangeListener(new UpdateIconPropertyChangeListener());
      automaticProfileAction.addPropertyChangeListener(new UpdateIconPropertyChangeListener());

      putValue("InternalName", HeaderMenu.USER_PROFILE);
      putValue("Function", ActionDefinition.Function.APPLICATION_HEADER);
    }

    void setPopupMenuComponent(JButton jButton)
    {
      component = jButton;
      JPopupMenu popupMenu = new JPopupMenu();
      popupMenu.setName(HeaderMenu.USER_PROFILE + ".popup");
      popupMenu.add(automaticProfileItem);
      popupMenu.add(manualProfileItem);
      popupMenu.addPopupMenuListener(this);

      // The remote-control buttons go in after the two mode items. pack then sizes the popup to
      // its final contents, so getPreferredSize is meaningful when the popup is positioned.
      remoteControlProfileButtonManager.populate(popupMenu);
      popupMenu.pack();

      component.addMouseListener(new MouseAdapter()
      {
        @Override
        public void mouseClicked(MouseEvent e)
        {
          // While the action is disabled, every click is ignored, including one that would close
          // an already open popup.
          if (!SwitchUserAction.this.isEnabled())
            return;

          // A click while the popup is open only closes it, so the button toggles the popup.
          if(popupMenu.isVisible())
          {
            popupMenu.setVisible(false);
            return;
          }
          // The popup is shown later on the event thread, right-aligned below the button. For
          // example, a 64-wide button and a 200-wide popup give x = 64 - 200 = -136, so the popup
          // extends left from the button's right edge, and y equals the button height.
          SwingUtil.invokeLater(() -> {
            Component component = e.getComponent();
            popupMenu.show(component, component.getWidth() - popupMenu.getPreferredSize().width, component.getHeight());
          });
        }
      });

      eventManager.addStrongListener(ProgramModeHolder.ProgramModeListener.class, new ProgramModeHolder.ProgramModeListener()
      {
        @Override
        public void changedMode(ProgramModeHolder.ProgramMode newMode)
        {
          // Calibration uses the plain header background; every other program mode uses the
          // selected header background.
          if (newMode == ProgramModeHolder.ProgramMode.Calibration)
          {
            setColor(G5LookAndFeel.HEADER_BACKGROUND);
          }
          else
          {
            setColor(G5LookAndFeel.SELECTED_HEADER_BACKGROUND);
          }
        }

        // Only JMenuItem children are recoloured; a 2-pixel border in the same colour frames the
        // popup.
        private void setColor(Color bgColor)
        {
          for (Component child : popupMenu.getComponents())
          {
            if (child instanceof JMenuItem)
            {
              child.setBackground(bgColor);
            }
          }
          popupMenu.setBorder(BorderFactory.createLineBorder(bgColor, 2));
        }
      });

      eventManager.addStrongListener(AccessControlStateListener.class, new HeaderAccessControlStateListener());
      eventManager.addStrongListener(PasswordUpdateListener.class, new PasswordChangedListener(passwordManager));
      eventManager.addStrongListener(AccessModeChangedListener.class, new HeaderControlModeChangedListener());
      eventManager.addStrongListener(SetupRemoteControlListener.class, new HeaderSetupRemoteControlListener());

      // Initial sync with the current access state and mode, since the listeners fire only on
      // later changes.
      update(userAccessControl.getCurrentState(), accessModeService.getAccessMode());
    }

    /**
     * Left empty because the mouse listener on the button handles clicks.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {

    }

    private void update(UserAccessState userAccessState, AccessMode accessMode)
    {
      updateComponent(userAccessState, accessMode);

      boolean hasOperationalModeSource = userAccessState.getOperationalModeSource() != OperationalModeSource.NONE;

      // Each item offers the other mode. The automatic item shows only with a mode source, local
      // access and MANUAL mode, and the manual item the reverse. So at most one is visible; for
      // example, local access in MANUAL shows only the automatic item.
      automaticProfileItem.setVisible(hasOperationalModeSource
              && AccessMode.isLocal(accessMode)
              && userAccessState.getOperationalMode() == OperationalMode.MANUAL);
      manualProfileItem.setVisible(hasOperationalModeSource
              && AccessMode.isLocal(accessMode)
              && userAccessState.getOperationalMode() == OperationalMode.AUTOMATIC);

      remoteControlProfileButtonManager.updateButtonsVisibility(accessMode);
    }

    private void updateComponent(UserAccessState userAccessState, AccessMode controlMode)
    {
      boolean hasOperationalModeSource = userAccessState.getOperationalModeSource() != OperationalModeSource.NONE;
      // The button stays visible if any one holds: there is a mode source, the remote-control
      // feature is enabled, or access is remote.
      component.setVisible(shouldShowButton(hasOperationalModeSource, controlMode));
      // Local access with a mode source shows the current mode's icon and name. Otherwise the
      // remote-control manager decorates the button, and the help id switches to remote-control
      // setup.
      if (hasOperationalModeSource && AccessMode.isLocal(controlMode))
      {
        OperationalMode operationalMode = userAccessState.getOperationalMode();
        // Precondition: the current mode is AUTOMATIC or MANUAL, the only keys in the map.
        SwitchToOperationalModeAction action = operationalModeMap.get(operationalMode);
        Icon icon = (Icon) action.getValue(Action.LARGE_ICON_KEY);
        String title = (String) action.getValue(NAME);
        component.setIcon(icon);
        component.setText(title);

        // The help id is written both to the action and to the button's help map entry, so the two
        // stay consistent.
        this.putValue("HelpId", "gui:operational_modes");
        HelpLoader.updatePairInHelpMap(component, component, "gui:operational_modes");
      }
      else
      {
        remoteControlProfileButtonManager.update(component, controlMode);

        this.putValue("HelpId", "gui:enableremotecontrol.setuppanel");
        HelpLoader.updatePairInHelpMap(component, component, "gui:enableremotecontrol.setuppanel");
      }
    }

    private boolean shouldShowButton(boolean hasOperationalModeSource, AccessMode controlMode)
    {
      return hasOperationalModeSource || accessModeService.isRemoteControlFeatureEnabled() || AccessMode.isRemote(controlMode);
    }

    @Override
    public void showTooltip(String html)
    {
      // The button is enabled just long enough to attach the tooltip, then its earlier enabled
      // state is restored.
      boolean enabled = component.isEnabled();
      component.setEnabled(true);
      messageRegistration.removeRegistration();
      messageRegistration = tooltipFactory.showInformationTooltipCloseAnyClick(component, html);
      component.setEnabled(enabled);
    }

    private class HeaderAccessControlStateListener implements AccessControlStateListener
    {
      @Override
      public void accessControlStateChanged(UserAccessState previousState, UserAccessState controlState)
      {
        // The new state comes from the event, while the access mode is read when the task runs on
        // the event thread.
        SwingUtil.invokeLater(() -> update(controlState, accessModeService.getAccessMode()));
      }
    }

    private class PasswordChangedListener implements PasswordUpdateListener
    {
      /**
       * Receives the same instance as the outer passwordManager field, through the constructor.
       */
      private final PasswordManager passwordManager;

      PasswordChangedListener(PasswordManager newPasswordManager)
      {
        this.passwordManager = newPasswordManager;
      }

      @Override
      public void onPasswordUpdate(PasswordManager.Lock lockType)
      {
        // Only a GENERAL lock that is now locked shows the hint; other lock types and unlocking do
        // nothing.
        if (lockType == PasswordManager.Lock.GENERAL && passwordManager.isLocked(lockType))
        {
          SwingUtil.invokeLater(() -> {
            boolean enabled = component.isEnabled();
            component.setEnabled(true);
            // Forced visible so the tooltip has an anchor even if updateComponent hid the button;
            // the next update recomputes visibility.
            component.setVisible(true);
            tooltipFactory.showTitledInformationTooltipCloseOnlyOnClick(component, textResource.operationalModePasswordSet(), textResource.howToSwitchProfileMode());
            component.setEnabled(enabled);
          });
        }
      }
    }

    private class HeaderControlModeChangedListener implements AccessModeChangedListener
    {
      @Override
      public void accessModeChanged(AccessMode controlMode)
      {
        // Uses the access mode carried by the event rather than re-reading the service.
        SwingUtil.invokeLater(() -> update(userAccessControl.getCurrentState(), controlMode));
      }
    }

    private class HeaderSetupRemoteControlListener implements SetupRemoteControlListener
    {
      @Override
      public void remoteControlSetupChanged(boolean isFeatureEnabled)
      {
        // The isFeatureEnabled flag is ignored; shouldShowButton reads the feature state from
        // accessModeService instead.
        SwingUtil.invokeLater(() -> update(userAccessControl.getCurrentState(), accessModeService.getAccessMode()));
      }
    }

    private class UpdateIconPropertyChangeListener implements PropertyChangeListener
    {
      @Override
      public void propertyChange(PropertyChangeEvent propertyChangeEvent)
      {
        String propertyName = propertyChangeEvent.getPropertyName();
        // Only the large icon matters, since that is the icon updateComponent copies to the
        // button.
        if(propertyName.equals(Action.LARGE_ICON_KEY))
        {
          SwingUtil.invokeLater(() -> {
            update(userAccessControl.getCurrentState(), accessModeService.getAccessMode());
          });
        }
      }
    }
  }
}

/*
 * Supplies the Installation entry of the header navigation menu and keeps its icon in line with
 * the installation state. create() fills in the action's name, icon, help id and internal name,
 * wraps the action in a privilege lock and places it in the NAVIGATION header menu. A
 * warning-triangle variant of the icon is shown until the default payload has a non-zero mass and
 * tools are defined. The icon is re-evaluated on create, on every icon change reported while the
 * installation screen is showing, and after each installation load.
 */
package com.ur.g5.installation;

import com.ur.g5.polyscope.HeaderMenu;
import com.ur.i18n.TextResource;
import com.ur.polyscope.installation.Installation;
import com.ur.polyscope.installation.domain.PostSetInstallation;
import com.ur.polyscope.payload.PayloadService;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.security.LockActionCreator;
import com.ur.polyscope.security.LockableRestrictedPoint;
import com.ur.polyscope.security.Privileges;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.resources.ViewImageResource;
import com.ur.safety.workpiece.domain.WorkpieceLookup;
import com.ur.swing.ActionDefinition;
import com.ur.swing.ShowScreenActionImpl;
import com.ur.swing.card.ShowIconListener;
import com.ur.swing.extensible.Extension;
import com.ur.swing.extensible.MenuExtension;
import com.ur.util.event.EventManager;

import gui.main.MainView;

import java.awt.Component;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;

@Extension("HeaderMenu")
@Singleton
public class InstallationMenuExtension extends ShowScreenActionImpl implements MenuExtension, ShowIconListener, PostSetInstallation {

    /**
     * Internal name of this menu action, stored under the "InternalName" key in create().
     */
    private static final String INSTALLATION_SCREEN = "installationScreen.HeaderMenu";

	private final TextResource textResource;
	private final LockActionCreator actionForPrivilegeDecorator;
	private final Privileges privilegeSite;

	/**
	 * Components whose most recent icon was not a blank one; entries are added and removed in
	 * setIcon and all are dropped in postLoad.
	 */
	private final Set<Component> componentsWithIcon = new HashSet<Component>();
	
	private final PayloadService payloadService;
	private final WorkpieceLookup workpieceLookup;

	@Inject
	public InstallationMenuExtension(Privileges privilegeSite, TextResource textResource, LockActionCreator actionForPrivilegeDecorator,
    		MainView flipManager, EventManager eventManager, PayloadService payloadService, WorkpieceLookup workpieceLookup) {
        super(InstallationTab.class, flipManager);
		this.privilegeSite = privilegeSite;
		this.textResource = textResource;
		this.actionForPrivilegeDecorator = actionForPrivilegeDecorator;

		this.payloadService = payloadService;
		this.workpieceLookup = workpieceLookup;
		
        // Strong listeners keep this singleton subscribed to icon changes and to installation
        // loads for as long as the event manager lives.
        eventManager.addStrongListener(ShowIconListener.class, this);
        eventManager.addStrongListener(PostSetInstallation.class, this);
	}

	public MenuExtension.MenuContribution create() {
		putValue(Action.NAME, textResource.tabInstallation());
		putValue(Action.SMALL_ICON, ViewImageResource.installationWhite());
		putValue("Function", ActionDefinition.Function.APPLICATION_HEADER);
		putValue("InternalName", INSTALLATION_SCREEN);
		putValue("HelpId", "gui:installation");
		
    	// The icon is set to the plain variant two lines above, then immediately replaced here if
    	// the configuration is still incomplete.
    	updateForPayloadChange(hasRequiredConfigurationBeenSet());
		
		// The lock wraps this already configured action, so every value put above must be in place
		// before the call.
		Action restrictedAction = actionForPrivilegeDecorator.lockWithPrivilege(this, privilegeSite.getPrivilege(LockableRestrictedPoint.INSTALLATION));
		return MenuExtension.MenuContribution.locateAfter(1000, new MenuExtension.MenuContribution(restrictedAction, HeaderMenu.NAVIGATION));
	}

	/**
	 * Both conditions must hold; for example, a payload of 2 kg with no tools defined still gives
	 * false and keeps the warning icon.
	 */
	private boolean hasRequiredConfigurationBeenSet() {
		return isPayloadSet() && workpieceLookup.isToolsDefined();
	}

	private boolean isPayloadSet() {
		InstallationPayloadComponent installationDefaultPayload = payloadService.getInstallationDefaultPayload();
		// When no default payload component exists, weight stays null, so Weight.ZERO.equals(null)
		// is false and the payload counts as set.
		Weight weight = Objects.nonNull(installationDefaultPayload)?payloadService.getInstallationDefaultPayload().getMass():null;
        
        return !Weight.ZERO.equals(weight);
	}

	/**
	 * An icon counts as empty only if it is an ImageIcon whose description contains "blank"; any
	 * other Icon type counts as non-empty.
	 */
	private boolean isEmptyIcon(Icon icon) {
		return icon instanceof ImageIcon && 
						((ImageIcon) icon).getDescription().contains("blank");
	}

	/**
	 * Observes warning status and update Installation logo with a warning triangle
	 */
	@Override
	public void setIcon(Component component, Icon icon) {
        // Events are handled only while the main view's current card is the destination panel type
        // (InstallationTab); events from other screens are ignored.
        if (getFlipManager().getCurrentCard().getClass() == getDestinationPanelType()) {
            if(isEmptyIcon(icon)) {
            	componentsWithIcon.remove(component);
            } else {
            	componentsWithIcon.add(component);
            }
            
 	    	updateForPayloadChange(hasRequiredConfigurationBeenSet());
        }
	}

	/**
	 * Control the Installation icon. 
	 * Use the icon combined with a warning triangle ONLY if the requirements are not yet fulfilled, and if system property 
	 * com.ur.polyscope.disableheaderwarnings is false 
	 */
	private void updateForPayloadChange(boolean requiredConfigurationSet) {
		// A missing or unparsable property value reads as false, so warnings stay enabled unless
		// the property is exactly "true", in any letter case.
		boolean disableWarning = Boolean.parseBoolean(System.getProperty("com.ur.polyscope.disableheaderwarnings", "false"));
        // The plain icon is chosen if the configuration is complete or warnings are disabled;
        // otherwise the warning variant is shown.
        putValue(Action.SMALL_ICON, requiredConfigurationSet || disableWarning?ViewImageResource.installationWhite():ViewImageResource.installationWhiteWarning());
	}

	@Override
	public void postLoad(Installation installation) {
    	updateForPayloadChange(hasRequiredConfigurationBeenSet());
    	// A newly loaded installation drops all tracked components, so the set is rebuilt from
    	// later setIcon calls.
    	componentsWithIcon.clear();
	}
	
}

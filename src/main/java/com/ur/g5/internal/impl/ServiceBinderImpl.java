/*
 * Wires the user interface into the injection framework by implementing ServicesBinder. bind
 * records interface-to-implementation bindings on a Binder, declares which classes host extension
 * points, and adds contribution classes to those points. It also hands the same binder to the
 * calibration and program service binders' bindG5 methods and touches a few static settings. load
 * then resolves a fixed set of objects from a Builder, most of them only for the effect of
 * resolving them. It links the MainPanel to the robot initialization service, the program mode
 * updater and the dashboard.
 */
package com.ur.g5.internal.impl;

import com.ur.g5.TextResource;
import com.ur.g5.conceptimpl.ProgramInstallationServiceImpl;
import com.ur.g5.expert.ExpertTab;
import com.ur.g5.expert.FTCalibrationFeatureToggle;
import com.ur.g5.expert.ShowExpertScreenActionImpl;
import com.ur.g5.impl.TextResourceImpl;
import com.ur.g5.installation.InstallationTab;
import com.ur.g5.mainpanel.JointsVerificationPanel;
import com.ur.g5.mainpanel.MainCardPanelContributions;
import com.ur.g5.mainpanel.MoveTabRobotRecovery;
import com.ur.g5.mainpanel.RobotJointVerification;
import com.ur.g5.polyscope.CalibrationModeHandler;
import com.ur.g5.polyscope.EditOrReadOnlyModeHandler;
import com.ur.g5.polyscope.FooterComponentsEnablementController;
import com.ur.g5.polyscope.FooterControlsHandler;
import com.ur.g5.polyscope.FooterPanel;
import com.ur.g5.polyscope.FreedriveToolTip;
import com.ur.g5.polyscope.HamburgerMenuButtonFactory;
import com.ur.g5.polyscope.HeaderMenu;
import com.ur.g5.polyscope.KickToScreenImpl;
import com.ur.g5.polyscope.ManualHighSpeedPanel;
import com.ur.g5.polyscope.PolyScopeDecoration;
import com.ur.g5.polyscope.ProgramControlsPanelBuilder;
import com.ur.g5.polyscope.ProgramModeUpdater;
import com.ur.g5.polyscope.SafeHomeMoveToActionImpl;
import com.ur.g5.polyscope.SimulationLockController;
import com.ur.g5.polyscope.SpeedPanel;
import com.ur.g5.polyscope.SwitchUserButtonFactory;
import com.ur.g5.polyscope.ToggleOverlay;
import com.ur.g5.polyscope.WelcomeScreen;
import com.ur.g5.polyscope.programandinstallation.core.ProgramsRepository;
import com.ur.g5.polyscope.programandinstallation.externalapi.DisplayStrategy;
import com.ur.g5.polyscope.programandinstallation.externalapi.ProgramAndInstallation;
import com.ur.g5.polyscope.programandinstallation.externalapi.SelectProgramAndInstallationView;
import com.ur.g5.polyscope.programandinstallation.infrastructure.FileBasedProgramsRepository;
import com.ur.g5.polyscope.programandinstallation.infrastructure.SelectProgramAndInstallationPanel;
import com.ur.g5.runscreen.RunPanelImpl;
import com.ur.g5.runscreen.RunScreenHandler;
import com.ur.g5.security.PrivilegesConfiguration;
import com.ur.g5.settingstab.SettingsTab;
import com.ur.g5.setup.SetupActionFactory;
import com.ur.g5.setup.SetupActionFactoryImpl;
import com.ur.g5.startup.HasShowWelcomeScreen;
import com.ur.g5.startup.InitializeRobotOnRequirementFailure;
import com.ur.g5.startup.OpenSerialWelcomeOrRunScreen;
import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.injection.ServicesBinder;
import com.ur.monitor.requirements.FailedRequirementListener;
import com.ur.move.MoveTabCardPanel;
import com.ur.move.MoveTabPanelImpl;
import com.ur.move.Position;
import com.ur.move.SafeHomeMoveToAction;
import com.ur.move.automove.AutoMoveTabPanel;
import com.ur.move.automove.AutoMoveTabPanelImpl;
import com.ur.move.poseeditor.FeaturePoseEditorPanel;
import com.ur.move.poseeditor.FeaturePoseEditorPanelImpl;
import com.ur.move.poseeditor.PoseEditorPanel;
import com.ur.move.poseeditor.PoseEditorPanelImpl;
import com.ur.polyscope.calibration.programcorrection.ProgramCorrectionAccessListener;
import com.ur.polyscope.concept.operations.ProgramInstallationService;
import com.ur.polyscope.initializerobot.RobotInitializationService;
import com.ur.polyscope.installation.InstallationComponent;
import com.ur.polyscope.installation.InstallationComponentConversionStrategy;
import com.ur.polyscope.safety.remotecontrol.impl.ui.OperationalModeTooltip;
import com.ur.polyscope.security.KickToScreen;
import com.ur.polyscope.settings.SettingsPanel;
import com.ur.polyscope.viewfacade.footercontrols.ControlsSite;
import com.ur.polyscope.viewfacade.installation.ProfinetNotDisabledTooltip;
import com.ur.program.control.ToolTipAnchor;
import com.ur.program.edit.infrastructure.AddNodeStructureView;
import com.ur.swing.card.SetFlipManager;
import com.ur.swing.extensible.ApplicationStateVisualization;
import com.ur.swing.extensible.ExtensionPointServiceBinder;
import com.ur.swing.extensible.FooterExtension;
import com.ur.swing.extensible.HeaderExtension;
import com.ur.swing.extensible.LayerExtension;
import com.ur.swing.extensible.MenuExtension;
import com.ur.swing.platform.SetupSite;
import com.ur.urcap.osgi.infrastructure.G5ButtonPanel;
import com.ur.urcap.osgi.infrastructure.G5RegisterPanel;
import com.ur.view.Settings;
import com.ur.view.action.ShowExpertScreenAction;
import com.ur.view.polyscope.persistence.installation.geom.BaseViewConversionStrategy;
import com.ur.view.polyscope.persistence.installation.geom.BaseViewConversionStrategyImpl;
import com.ur.view.polyscope.persistence.installation.geom.GeomLineNodeConversionStrategy;
import com.ur.view.polyscope.persistence.installation.geom.GeomLineNodeConversionStrategyImpl;
import com.ur.view.polyscope.persistence.installation.geom.GeomPlaneNodeConversionStrategy;
import com.ur.view.polyscope.persistence.installation.geom.GeomPlaneNodeConversionStrategyImpl;
import com.ur.view.polyscope.persistence.installation.geom.GeomPoseNodeConversionStrategy;
import com.ur.view.polyscope.persistence.installation.geom.GeomPoseNodeConversionStrategyImpl;
import com.ur.view.polyscope.persistence.installation.motionsettings.MotionSettingsConfiguration;
import com.ur.view.polyscope.persistence.installation.motionsettings.MotionSettingsConversionStrategy;
import com.ur.view.polyscope.persistence.installation.safehome.SafeHomeConversionStrategy;
import com.ur.view.polyscope.persistence.installation.safehome.SafeHomeSettings;
import com.ur.view.polyscope.persistence.installation.smoothtransition.SmoothTransitionConversionStrategy;
import com.ur.view.polyscope.persistence.installation.smoothtransition.SmoothTransitionSettings;
import com.ur.view.polyscope.persistence.installation.toolwrench.ToolWrenchConfiguration;
import com.ur.view.polyscope.persistence.installation.toolwrench.ToolWrenchConversionStrategy;
import com.ur.view.variables.VariableDisplayStrategy;
import com.ur.view.variables.VariableDisplayStrategyImpl;

import gui.geom.G5GeomFeatureFactoryImpl;
import gui.geom.GeomFeatureFactory;
import gui.main.CardPanelContribution;
import gui.main.MainPanel;
import gui.main.OnStartup;
import gui.polyscope.DashBoard;
import gui.polyscope.RunPanel;
import gui.program.ForceNode;
import gui.program.ProgramInstallationHandler;
import gui.program.ProgramInstallationHandlerImpl;
import gui.program.position.MeasuredPosition;
import gui.program.position.MeasuredWaypointNode;
import gui.program.position.NullWaypointProvider;
import gui.program.position.NullWaypointProviderImpl;
import gui.program.position.WaypointNode;
import gui.program.services.ProgramServiceBinding;

/**
 * Has no fields; everything it sets up lives in the Binder, the Builder and the static settings it
 * calls.
 */
public class ServiceBinderImpl implements ServicesBinder {

	/**
	 * Each host class that is later bound as a contribution in this method, such as FooterPanel,
	 * HamburgerMenuButtonFactory and HeaderMenu, is registered as an extension point host before
	 * that contribution binding.
	 */
	@Override
	public void bind(Binder binder) {
		// The network interface name is a fixed literal here, set on the static Settings before
		// any binding is made, not read from configuration.
		Settings.setNetworkInterface("eth0");
		// Each registerExtensionPoints call names a class whose extension points are declared to
		// the binder; the points themselves come from that class through
		// ExtensionPointServiceBinder.
		ExtensionPointServiceBinder.registerExtensionPoints(binder, AddNodeStructureView.class);
		ExtensionPointServiceBinder.registerExtensionPoints(binder, RunPanelImpl.class);
		ExtensionPointServiceBinder.registerExtensionPoints(binder,
				FooterPanel.class);
		ExtensionPointServiceBinder.registerExtensionPoints(binder, WelcomeScreen.class);
		// bindClass maps the first type to the implementation class the Builder should supply for
		// it; here the welcome screen flag comes from the nested settings-backed implementation.
		binder.bindClass(HasShowWelcomeScreen.class, HasShowWelcomeScreen.SettingsHasShowWelcomeScreen.class);
		binder.bindClass(TextResource.class, TextResourceImpl.class);
		// Unlike bindClass, bindToExtensionPoint is called many times for the same point in this
		// method, MenuExtension above all, each call naming one more contributing class.
		binder.bindToExtensionPoint(CardPanelContribution.class,
				MainCardPanelContributions.class);

		// OpenSerialWelcomeOrRunScreen is the only OnStartup contribution bound in this method.
		binder.bindToExtensionPoint(OnStartup.class,
				OpenSerialWelcomeOrRunScreen.class);

		// Menu contributions are spread through bind: joint verification and robot recovery here,
		// then the hamburger menu, switch user, speed, manual high speed, program controls, run
		// screen and calibration mode classes further down.
		binder.bindToExtensionPoint(MenuExtension.class,
				RobotJointVerification.class);
		binder.bindToExtensionPoint(MenuExtension.class, MoveTabRobotRecovery.class);
		// HamburgerMenuButtonFactory has three roles in this method: extension point host,
		// MenuExtension contribution, and ProgramCorrectionAccessListener contribution, so
		// changing that class touches all three bindings.
		ExtensionPointServiceBinder.registerExtensionPoints(binder,
				HamburgerMenuButtonFactory.class);
		ExtensionPointServiceBinder.registerExtensionPoints(binder,
				SettingsTab.class);

		ExtensionPointServiceBinder.registerExtensionPoints(binder,
				HeaderMenu.class);
    	ExtensionPointServiceBinder.registerExtensionPoints(binder,
                ExpertTab.class);

		ExtensionPointServiceBinder.registerExtensionPoints(binder,
				G5ButtonPanel.class);
		ExtensionPointServiceBinder.registerExtensionPoints(binder,
				G5RegisterPanel.class);

		binder.bindToExtensionPoint(MenuExtension.class,
				HamburgerMenuButtonFactory.class);
		binder.bindToExtensionPoint(HeaderExtension.class, HeaderMenu.class);
		binder.bindToExtensionPoint(FooterExtension.class, FooterPanel.class);
		binder.bindToExtensionPoint(LayerExtension.class, ToggleOverlay.class);
		binder.bindClass(ControlsSite.class, FooterControlsHandler.class);
		binder.bindClass(ProgramInstallationHandler.class,
				ProgramInstallationHandlerImpl.class);
    	binder.bindClass(ShowExpertScreenAction.class,
                ShowExpertScreenActionImpl.class);
		binder.bindClass(RunPanel.class, RunPanelImpl.class);
		binder.bindClass(MoveTabCardPanel.class, MoveTabPanelImpl.class);
		binder.bindClass(AutoMoveTabPanel.class, AutoMoveTabPanelImpl.class);
		// SettingsTab serves two interfaces, SettingsPanel and SetupSite, and is also registered
		// above as an extension point host.
		binder.bindClass(SettingsPanel.class, SettingsTab.class);
		binder.bindClass(SetupSite.class, SettingsTab.class);

		// ProgramAndInstallation, its selection view and the programs repository are bound as a
		// group: the first to DisplayStrategy, the view to the Swing panel and the repository to
		// the file-based implementation.
		binder.bindClass(ProgramAndInstallation.class, DisplayStrategy.class);
		// The operational mode tooltip is served by the nested SwitchUserAction, while its outer
		// SwitchUserButtonFactory is added as a menu contribution on the next call.
		binder.bindClass(OperationalModeTooltip.class, SwitchUserButtonFactory.SwitchUserAction.class);
		binder.bindToExtensionPoint(MenuExtension.class,
				SwitchUserButtonFactory.class);
		binder.bindClass(SelectProgramAndInstallationView.class, SelectProgramAndInstallationPanel.class);
		binder.bindClass(ProgramsRepository.class, FileBasedProgramsRepository.class);

		// Installation components are bound in four pairs, each adding one
		// InstallationComponentConversionStrategy contribution and one InstallationComponent
		// contribution on the same topic: smooth transition, tool wrench, safe home and motion
		// settings.
		binder.bindToExtensionPoint(InstallationComponentConversionStrategy.class,
				SmoothTransitionConversionStrategy.class);
		binder.bindToExtensionPoint(InstallationComponent.class,
				SmoothTransitionSettings.class);
		binder.bindToExtensionPoint(InstallationComponentConversionStrategy.class,
				ToolWrenchConversionStrategy.class);
		binder.bindToExtensionPoint(InstallationComponent.class,
				ToolWrenchConfiguration.class);
		binder.bindToExtensionPoint(InstallationComponentConversionStrategy.class,
				SafeHomeConversionStrategy.class);
		binder.bindToExtensionPoint(InstallationComponent.class,
				SafeHomeSettings.class);
		binder.bindToExtensionPoint(InstallationComponentConversionStrategy.class,
				MotionSettingsConversionStrategy.class);
		binder.bindToExtensionPoint(InstallationComponent.class,
				MotionSettingsConfiguration.class);

		binder.bindToExtensionPoint(MenuExtension.class, SpeedPanel.class);
		binder.bindToExtensionPoint(MenuExtension.class, ManualHighSpeedPanel.class);
		binder.bindToExtensionPoint(MenuExtension.class, ProgramControlsPanelBuilder.class);
		// ProgramControlsPanelBuilder is both a menu contribution and the class supplied for
		// ToolTipAnchor.
		binder.bindClass(ToolTipAnchor.class, ProgramControlsPanelBuilder.class);

		// InitializeRobotOnRequirementFailure is the FailedRequirementListener implementation the
		// Builder supplies.
		binder.bindClass(FailedRequirementListener.class,
				InitializeRobotOnRequirementFailure.class);

		// The ForceNode extension is bound as a ready instance rather than a class: a lambda that
		// appends the single script line zero_ftsensor() to whichever writer it is given, so each
		// writer it receives gains exactly that one line.
		binder.bindInstance(ForceNode.Extension.class,
				writer -> writer.appendLine("zero_ftsensor()"));

		// The fully qualified name is needed because that calibration binder has the same simple
		// name as this class; both bindG5 calls receive this binder, so their bindings join the
		// ones made here.
		com.ur.polyscope.calibration.internal.impl.ServiceBinderImpl.bindG5(binder);
		ProgramServiceBinding.bindG5(binder);

		binder.bindToExtensionPoint(ProgramCorrectionAccessListener.class, HamburgerMenuButtonFactory.class);

		// From here the bindings are mostly one-to-one; WaypointNode and Position both map to the
		// measured variants, and each geometry conversion strategy maps to its Impl class.
		binder.bindClass(PoseEditorPanel.class, PoseEditorPanelImpl.class);
		binder.bindClass(FeaturePoseEditorPanel.class, FeaturePoseEditorPanelImpl.class);
		binder.bindClass(SetupActionFactory.class, SetupActionFactoryImpl.class);
		binder.bindClass(WaypointNode.class, MeasuredWaypointNode.class);
		binder.bindClass(Position.class, MeasuredPosition.class);
		binder.bindClass(NullWaypointProvider.class, NullWaypointProviderImpl.class);
		binder.bindClass(BaseViewConversionStrategy.class, BaseViewConversionStrategyImpl.class);
		binder.bindClass(GeomPoseNodeConversionStrategy.class, GeomPoseNodeConversionStrategyImpl.class);
		binder.bindClass(GeomLineNodeConversionStrategy.class, GeomLineNodeConversionStrategyImpl.class);
		binder.bindClass(GeomPlaneNodeConversionStrategy.class, GeomPlaneNodeConversionStrategyImpl.class);
		binder.bindClass(GeomFeatureFactory.class, G5GeomFeatureFactoryImpl.class);
		binder.bindClass(VariableDisplayStrategy.class, VariableDisplayStrategyImpl.class);
		binder.bindClass(ProgramInstallationService.class, ProgramInstallationServiceImpl.class);
		binder.bindClass(SafeHomeMoveToAction.class, SafeHomeMoveToActionImpl.class);
		binder.bindClass(KickToScreen.class, KickToScreenImpl.class);
		binder.bindToExtensionPoint(MenuExtension.class, RunScreenHandler.class);
		binder.bindToExtensionPoint(MenuExtension.class, CalibrationModeHandler.class);
		// CalibrationModeHandler is bound to both MenuExtension and ApplicationStateVisualization,
		// beside EditOrReadOnlyModeHandler for the latter.
		binder.bindToExtensionPoint(ApplicationStateVisualization.class, EditOrReadOnlyModeHandler.class);
		binder.bindToExtensionPoint(ApplicationStateVisualization.class, CalibrationModeHandler.class);
		binder.bindClass(ProfinetNotDisabledTooltip.class, InstallationTab.class);
        // Unlike the rest of bind, this call does not use the binder; it registers the
        // FTCalibration feature toggle through a static method.
        FTCalibrationFeatureToggle.registerFeatureToggle();

	}

	/**
	 * Works on a Builder instead of the Binder; only the MainPanel, the robot initialization
	 * service and the program mode updater results are used, and every other builder.get result is
	 * dropped.
	 */
	@Override
	public void load(Builder builder) {
		// The main panel is resolved first because the next steps hand it to the robot
		// initialization service and the program mode updater. The cast below throws
		// ClassCastException if RobotInitializationService's binding is not a SetFlipManager.
		MainPanel mainPanel = builder.get(MainPanel.class);
		// The results of these three lookups are discarded, so they are made only for the effect
		// of resolving JointsVerificationPanel, PrivilegesConfiguration and PolyScopeDecoration.
		builder.get(JointsVerificationPanel.class);
		builder.get(PrivilegesConfiguration.class);
		builder.get(PolyScopeDecoration.class);
		((SetFlipManager) builder.get(RobotInitializationService.class)).setFlipManager(mainPanel);
		builder.get(ProgramModeUpdater.class).setMainPanel(mainPanel);
		// As above, these three resolutions keep no reference to the object returned.
		builder.get(FooterComponentsEnablementController.class);
		builder.get(SimulationLockController.class);
		builder.get(FreedriveToolTip.class);
		// DashBoard receives the MainPanel through a static setter, so this link is held globally
		// by DashBoard rather than by any instance created here.
		DashBoard.setFlipManagerToHandleAutoMove(builder.get(MainPanel.class));
	}

}

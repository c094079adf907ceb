// Stand-in of the host GUI: the host's start, joining the bundle and showing the main window.
package gui.main;

import com.google.inject.AbstractModule;
import com.google.inject.TypeLiteral;
import com.google.inject.name.Names;
import com.ur.g5.internal.impl.Activator;
import com.ur.g5.polyscope.PolyScopeDecoration;
import com.ur.i18n.TextResource;
import com.ur.injection.Builder;
import com.ur.injection.GuiceBinder;
import com.ur.injection.ServicesBinder;
import com.ur.lang.persist.WriteableModuleSettings;
import com.ur.lang.react.Recipe;
import com.ur.monitor.RobotState;
import com.ur.monitor.SimulatedController;
import com.ur.monitor.model.RobotMode;
import com.ur.polyscope.calibration.programcorrection.ProgramCorrectionAccessListener;
import com.ur.polyscope.controllerinterface.AdditionalInfo;
import com.ur.polyscope.initializerobot.InitializeRobotFooterButton;
import com.ur.polyscope.initializerobot.RobotInitializationScreen;
import com.ur.polyscope.initializerobot.RobotInitializationService;
import com.ur.polyscope.security.UserAccessControl;
import com.ur.polyscope.security.UserAccessState;
import com.ur.swing.CardPanel;
import com.ur.swing.extensible.MenuExtension;
import com.ur.swing.g5.G5LookAndFeel;
import com.ur.view.polyscope.module.installation.InstallationScreens;
import com.ur.view.polyscope.persistence.installation.InstallationFilePersistence;

import gui.installation.services.LookupServiceFacade;
import gui.polyscope.program.ProgramPanel;
import gui.tools.LanguagePack;

import org.apache.felix.framework.FrameworkFactory;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;

import java.awt.Color;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class URGUI {

	private static volatile boolean requestingFocus;
	private static JFrame frame;
	private static Framework framework;
	private static Activator activator;

	public static void main(String[] args) throws Exception {
		Builder builder = start();
		SwingUtilities.invokeAndWait(() -> {
			frame = new JFrame("Teach pendant");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.setContentPane((JComponent) builder.get(PolyScopeDecoration.class));
			frame.setSize(1280, 800);
			frame.setLocationRelativeTo(null);
		});
		Runtime.getRuntime().addShutdownHook(new Thread(URGUI::stop));
		requestingFocus = true;
	}

	/**
	 * The host's part of the start, shared by main and the tests: starts the OSGi framework and the
	 * bundle, builds the injector from every registered ServicesBinder, loads them, hands the main
	 * panel on and runs the start-up extensions.
	 */
	public static Builder start() throws Exception {
		// The host look and feel's footer colours.
		UIManager.put("Footer.foreground", Color.WHITE);
		UIManager.put("Footer.background", G5LookAndFeel.HEADER_BACKGROUND);
		Map<String, String> config = new HashMap<>();
		config.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("felix").toString());
		framework = new FrameworkFactory().newFramework(config);
		framework.start();
		BundleContext context = framework.getBundleContext();
		activator = new Activator();
		activator.start(context);

		List<ServiceReference<?>> references = new ArrayList<>(Arrays.asList(
				context.getServiceReferences(ServicesBinder.class.getName(), null)));
		references.sort(Comparator.comparing(each -> (Long) each.getProperty(Constants.SERVICE_ID)));
		List<ServicesBinder> servicesBinders = new ArrayList<>();
		GuiceBinder binder = new GuiceBinder();
		binder.registerExtensionPointOwner(RobotInitializationScreen.class);
		binder.registerExtensionPointOwner(ProgramPanel.class);
		InstallationScreens.CONTRIBUTORS.forEach(each -> binder.bindToExtensionPoint(MenuExtension.class, each));
		binder.bindToExtensionPoint(MenuExtension.class, InitializeRobotFooterButton.class);
		for (ServiceReference<?> each : references) {
			ServicesBinder servicesBinder = (ServicesBinder) context.getService(each);
			servicesBinder.bind(binder);
			servicesBinders.add(servicesBinder);
		}
		Builder builder = binder.build(new HostModule());
		LookupServiceFacade.setInjector(builder::get);
		SwingUtilities.invokeAndWait(() -> {
			servicesBinders.forEach(each -> each.load(builder));
			InstallationFilePersistence.setFlipManager(builder.get(MainPanel.class));
			binder.getAll(OnStartup.class).forEach(OnStartup::onStartup);
			// The host's calibration module offers program correction when robot.properties says so.
			boolean programCorrection = new WriteableModuleSettings("robot.properties").properties().getBoolean("programCorrection", false);
			binder.getAll(ProgramCorrectionAccessListener.class).forEach(each -> each.programCorrectionEnabled(programCorrection));
		});
		return builder;
	}

	public static void stop() {
		try {
			activator.stop(framework.getBundleContext());
			framework.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isRequestingFocus() {
		return requestingFocus;
	}

	public static void setVisibleAndRequestFocus() {
		SwingUtilities.invokeLater(() -> {
			frame.setVisible(true);
			frame.requestFocus();
		});
	}

	/** The host's own bindings: the main view, the controller's sources, the start-up screens. */
	private static class HostModule extends AbstractModule {
		@Override
		protected void configure() {
			bind(MainView.class).to(MainPanel.class);
			bind(TextResource.class).toProvider(LanguagePack::getTextResource);
			bind(RobotInitializationService.class).to(RobotInitializationScreen.class);
			bind(CardPanel.class).annotatedWith(Names.named("InitializationPanel")).to(RobotInitializationScreen.class);
			bind(new TypeLiteral<Recipe<RobotState>>() { }).toInstance(SimulatedController.get().robotStates());
			bind(new TypeLiteral<Recipe<RobotMode>>() { }).toInstance(SimulatedController.get().robotModes());
			bind(new TypeLiteral<Recipe<AdditionalInfo>>() { }).toInstance(SimulatedController.get().additionalInfos());
			bind(new TypeLiteral<Recipe<UserAccessState>>() { }).toInstance(UserAccessControl.states());
		}
	}
}

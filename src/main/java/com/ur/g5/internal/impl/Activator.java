/*
 * Turns on anti-aliased text for AWT and Swing, registers two ServicesBinder services,
 * ServiceBinderImpl and the installation package's ServicesBinderImpl, and then shows a
 * SplashScreen. stop unregisters both registrations that start stored.
 */
package com.ur.g5.internal.impl;

import com.ur.g5.installation.ServicesBinderImpl;
import com.ur.g5.polyscope.SplashScreen;
import com.ur.injection.ServicesBinder;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

public class Activator implements BundleActivator {

	private ServiceRegistration registration;
	private ServiceRegistration installationRegistration;

	@Override
	public void start(final BundleContext bundleContext) throws Exception {
		// Both text properties are set before any service or splash screen is created in start.
		System.setProperty("awt.useSystemAAFontSettings", "on");
		System.setProperty("swing.aatext", "true");

		registration = bundleContext.registerService(
				ServicesBinder.class.getName(), new ServiceBinderImpl(), null);
		installationRegistration = bundleContext.registerService(
				ServicesBinder.class.getName(), new ServicesBinderImpl(), null);
		new SplashScreen();
	}

	@Override
	public void stop(final BundleContext bundleContext) throws Exception {
		registration.unregister();
		installationRegistration.unregister();
	}
	
}

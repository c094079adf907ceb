// Stand-in of the host GUI: keeps the view locks and vetoes of the simulation switch and prints them.
package com.ur.polyscope.simulation;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Singleton;

@Singleton
public class RobotDeviceService {
	private final Set<Class<?>> viewLocks = new LinkedHashSet<>();
	private final Set<Class<?>> vetoes = new LinkedHashSet<>();

	public synchronized void addViewLock(Class<?> key) {
		print(viewLocks.add(key));
	}

	public synchronized void removeViewLock(Class<?> key) {
		print(viewLocks.remove(key));
	}

	public synchronized void addSimulatedDeviceVeto(Class<?> key) {
		print(vetoes.add(key));
	}

	public synchronized void removeSimulatedDeviceVeto(Class<?> key) {
		print(vetoes.remove(key));
	}

	private void print(boolean changed) {
		if (changed) {
			System.out.println("simulation: view locks " + names(viewLocks) + ", vetoes " + names(vetoes));
		}
	}

	private static String names(Set<Class<?>> keys) {
		return keys.stream().map(Class::getSimpleName).collect(Collectors.toList()).toString();
	}
}

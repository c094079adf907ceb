// Stand-in of the host GUI: static access to the host's services.
package gui.installation.services;

import java.util.function.Function;

public class LookupServiceFacade {
	private static volatile Function<Class<?>, Object> injector;

	public static void setInjector(Function<Class<?>, Object> f) {
		injector = f;
	}

	public static <T> T get(Class<T> type) {
		return type.cast(injector.apply(type));
	}
}

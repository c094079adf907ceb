// Stand-in of the host GUI: the host's binder and builder, handing the work on to Guice.
package com.ur.injection;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.Module;
import com.google.inject.matcher.Matchers;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.spi.ProvisionListener;
import com.google.inject.util.Types;
import com.ur.swing.extensible.AddLayer;
import com.ur.swing.extensible.Extension;
import com.ur.swing.extensible.ExtensionPoint;
import com.ur.swing.extensible.LayerExtension;
import com.ur.swing.extensible.Menu;
import com.ur.swing.extensible.MenuExtension;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Collects the bindings of every ServicesBinder, then builds one Guice injector from them. When the
 * registered owner of an extension point is built, each bound MenuExtension or LayerExtension whose
 * {@link Extension} names that point is created and handed to it.
 */
public class GuiceBinder extends AbstractModule implements Binder, Builder {

	private final List<Consumer<com.google.inject.Binder>> bindings = new ArrayList<>();
	private final Set<Class<?>> owners = new HashSet<>();
	private final Set<Class<?>> contributors = new LinkedHashSet<>();
	private final Deque<Object> builtOwners = new ArrayDeque<>();
	private final ThreadLocal<int[]> depth = ThreadLocal.withInitial(() -> new int[1]);
	private Injector injector;

	@Override
	public <T> void bindClass(Class<T> type, Class<? extends T> impl) {
		bindings.add(binder -> binder.bind(type).to(impl));
	}

	@Override
	public <T> void bindToExtensionPoint(Class<T> point, Class<? extends T> contributor) {
		if (point == MenuExtension.class || point == LayerExtension.class) {
			contributors.add(contributor);
		}
		bindings.add(binder -> Multibinder.newSetBinder(binder, point).addBinding().to(contributor));
	}

	@Override
	public <T> void bindInstance(Class<T> type, T instance) {
		bindings.add(binder -> binder.bind(type).toInstance(instance));
	}

	public void registerExtensionPointOwner(Class<?> owner) {
		owners.add(owner);
	}

	public Builder build(Module hostModule) {
		injector = Guice.createInjector(this, hostModule);
		return this;
	}

	@Override
	public <T> T get(Class<T> type) {
		return injector.getInstance(type);
	}

	@SuppressWarnings("unchecked")
	public <T> Set<T> getAll(Class<T> point) {
		return (Set<T>) injector.getInstance(Key.get(Types.setOf(point)));
	}

	@Override
	protected void configure() {
		bind(Builder.class).toInstance(this);
		bindings.forEach(each -> each.accept(binder()));
		bindListener(Matchers.any(), new ProvisionListener() {
			@Override
			public <T> void onProvision(ProvisionInvocation<T> provision) {
				int[] level = depth.get();
				level[0]++;
				T built;
				try {
					built = provision.provision();
				} finally {
					level[0]--;
				}
				if (built != null && owners.contains(built.getClass())
						&& built.getClass().isAnnotationPresent(ExtensionPoint.class)) {
					builtOwners.add(built);
				}
				// Routed once the outermost object is built, so no owner is handed to its
				// contributions half made.
				while (level[0] == 0 && !builtOwners.isEmpty()) {
					route(builtOwners.poll());
				}
			}
		});
	}

	private void route(Object owner) {
		String point = owner.getClass().getAnnotation(ExtensionPoint.class).value();
		for (Class<?> each : contributors) {
			Extension extension = each.getAnnotation(Extension.class);
			if (extension == null || !extension.value().equals(point)) {
				continue;
			}
			Object contribution = injector.getInstance(each);
			if (owner instanceof Menu && contribution instanceof MenuExtension) {
				((Menu) owner).addMenuItem(((MenuExtension) contribution).create());
			}
			if (owner instanceof AddLayer && contribution instanceof LayerExtension) {
				((AddLayer) owner).addLayer(((LayerExtension) contribution).createLayer());
			}
		}
	}
}

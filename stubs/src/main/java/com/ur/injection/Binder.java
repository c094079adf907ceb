// Stand-in of the host GUI: the binding calls a bundle makes in ServicesBinder.bind.
package com.ur.injection;

public interface Binder {

	<T> void bindClass(Class<T> type, Class<? extends T> impl);

	<T> void bindToExtensionPoint(Class<T> point, Class<? extends T> contributor);

	<T> void bindInstance(Class<T> type, T instance);
}

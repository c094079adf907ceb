// Stand-in of the host GUI: a source of values that can be transformed and subscribed to.
package com.ur.lang.react;

import com.ur.util.event.Subscription;

import java.util.function.Function;

public interface Recipe<T> {
	Recipe<T> distinctUntilChanged();

	Recipe<T> executeOnUIThread();

	<R> Recipe<R> map(Function<? super T, ? extends R> f);

	Subscription subscribe(Consumer<? super T> consumer);

	default void forEach(Consumer<? super T> consumer) {
		subscribe(consumer);
	}
}

// Stand-in of the host GUI: a recipe that keeps its latest value and hands it to its subscribers.
package com.ur.lang.react;

import com.ur.util.event.Subscription;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import javax.swing.SwingUtilities;

public class ValueRecipe<T> implements Recipe<T> {
	private final List<Consumer<? super T>> subscribers = new CopyOnWriteArrayList<>();
	/** Connects a derived recipe to its parent while it has subscribers; null for a source. */
	private final Function<ValueRecipe<T>, Subscription> parent;
	private Subscription upstream = Subscription.NULL;
	private volatile T value;
	private volatile boolean hasValue;

	public ValueRecipe() {
		this(null);
	}

	private ValueRecipe(Function<ValueRecipe<T>, Subscription> parent) {
		this.parent = parent;
	}

	public void publish(T newValue) {
		value = newValue;
		hasValue = true;
		for (Consumer<? super T> each : subscribers) {
			each.accept(newValue);
		}
	}

	@Override
	public synchronized Subscription subscribe(Consumer<? super T> consumer) {
		subscribers.add(consumer);
		if (parent != null && subscribers.size() == 1) {
			upstream = parent.apply(this);
		} else if (hasValue) {
			consumer.accept(value);
		}
		return () -> unsubscribe(consumer);
	}

	private synchronized void unsubscribe(Consumer<? super T> consumer) {
		if (subscribers.remove(consumer) && subscribers.isEmpty() && parent != null) {
			upstream.dispose();
			upstream = Subscription.NULL;
			hasValue = false;
			value = null;
		}
	}

	@Override
	public Recipe<T> distinctUntilChanged() {
		return new ValueRecipe<T>(d -> subscribe(v -> {
			if (!d.hasValue || !Objects.equals(d.value, v)) {
				d.publish(v);
			}
		}));
	}

	@Override
	public Recipe<T> executeOnUIThread() {
		return new ValueRecipe<T>(d -> subscribe(v -> SwingUtilities.invokeLater(() -> d.publish(v))));
	}

	@Override
	public <R> Recipe<R> map(Function<? super T, ? extends R> f) {
		return new ValueRecipe<R>(d -> subscribe(v -> d.publish(f.apply(v))));
	}
}

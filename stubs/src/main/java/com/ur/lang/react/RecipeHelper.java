// Stand-in of the host GUI: keeps recipe listeners by type and (un)subscribes them on request.
package com.ur.lang.react;

import com.ur.util.event.Subscription;

import java.util.HashMap;
import java.util.Map;

public class RecipeHelper {
	private final Map<Class<?>, Entry<?>> entries = new HashMap<>();

	private static class Entry<T> {
		final Recipe<T> recipe;
		final Consumer<T> listener;
		T last;
		Subscription subscription = Subscription.NULL;

		Entry(Recipe<T> recipe, Consumer<T> listener) {
			this.recipe = recipe;
			this.listener = listener;
		}

		void subscribe() {
			subscription.dispose();
			subscription = recipe.subscribe(v -> {
				last = v;
				listener.accept(v);
			});
		}

		void unsubscribe() {
			subscription.dispose();
			subscription = Subscription.NULL;
		}

		T last() {
			if (subscription == Subscription.NULL) {
				// Not subscribed: asks the recipe for its current value.
				recipe.subscribe(v -> last = v).dispose();
			}
			return last;
		}
	}

	public <T> void add(Class<T> type, Recipe<T> recipe, Consumer<T> listener) {
		entries.put(type, new Entry<>(recipe, listener));
	}

	public void subscribe(Class<?> type) {
		entries.get(type).subscribe();
	}

	public void unsubscribe(Class<?> type) {
		entries.get(type).unsubscribe();
	}

	public <T> T lastProviderValue(Class<T> type) {
		return type.cast(entries.get(type).last());
	}
}

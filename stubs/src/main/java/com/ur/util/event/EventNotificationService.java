// Stand-in of the host GUI: the static event bus (listeners by owner and type).
package com.ur.util.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventNotificationService {
	private record Entry(Object owner, Class<?> type, Object listener) {
	}

	private static final List<Entry> entries = new CopyOnWriteArrayList<>();

	private EventNotificationService() {
	}

	public static <T> void register(Object owner, Class<T> type, T listener) {
		entries.add(new Entry(owner, type, listener));
	}

	public static void unregister(Object owner, Class<?> type) {
		entries.removeIf(e -> e.owner() == owner && e.type() == type);
	}

	public static <T> void notify(Class<T> type, NotificationStrategy<T> notification) {
		for (Entry e : entries) {
			if (e.type() == type) {
				notification.notify(type.cast(e.listener()));
			}
		}
	}
}

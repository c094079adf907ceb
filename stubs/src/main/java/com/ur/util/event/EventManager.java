// Stand-in of the host GUI: injectable facade over the event bus.
package com.ur.util.event;

import javax.inject.Singleton;

@Singleton
public class EventManager {
	public <T> Subscription addStrongListener(Class<T> type, T listener) {
		EventNotificationService.register(listener, type, listener);
		return () -> EventNotificationService.unregister(listener, type);
	}

	public <T> void fireEvent(Class<T> type, NotificationStrategy<T> notification) {
		EventNotificationService.notify(type, notification);
	}
}

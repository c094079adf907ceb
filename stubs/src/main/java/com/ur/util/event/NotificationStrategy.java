// Stand-in of the host GUI: how one listener is told of an event.
package com.ur.util.event;

@FunctionalInterface
public interface NotificationStrategy<T> {
	void notify(T listener);
}

// Stand-in of the host GUI: a handle that ends a subscription.
package com.ur.util.event;

@FunctionalInterface
public interface Subscription {
	Subscription NULL = () -> {
	};

	void dispose();
}

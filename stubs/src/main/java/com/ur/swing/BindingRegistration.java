// Stand-in of the host GUI: a shown message or binding that can be taken away again.
package com.ur.swing;

public interface BindingRegistration {

	BindingRegistration NULL_REGISTRATION = () -> {
	};

	void removeRegistration();
}

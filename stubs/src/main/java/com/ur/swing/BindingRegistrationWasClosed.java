// Stand-in of the host GUI: a registration that also tells whether it was closed.
package com.ur.swing;

public interface BindingRegistrationWasClosed extends BindingRegistration {

	boolean wasClosed();
}

// Stand-in of the host GUI: what a bundle registers to take part in the host's injection.
package com.ur.injection;

public interface ServicesBinder {

	void bind(Binder binder);

	void load(Builder builder);
}

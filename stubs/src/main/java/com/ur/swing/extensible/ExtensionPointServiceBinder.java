// Stand-in of the host GUI: registers the owners of extension points with the host's binder.
package com.ur.swing.extensible;

import com.ur.injection.Binder;
import com.ur.injection.GuiceBinder;

public class ExtensionPointServiceBinder {

	public static void registerExtensionPoints(Binder binder, Class<?> owner) {
		((GuiceBinder) binder).registerExtensionPointOwner(owner);
	}
}

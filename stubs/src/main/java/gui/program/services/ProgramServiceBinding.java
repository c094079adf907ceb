// Stand-in of the host GUI: the program services' bindings (all of them are built just in time).
package gui.program.services;

import com.ur.injection.Binder;

public class ProgramServiceBinding {

	public static void bindG5(Binder binder) {
	}
}

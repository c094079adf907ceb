// Stand-in of the host GUI: the force program node, extensible by the script lines others add.
package gui.program;

import com.ur.polyscope.scriptwriter.ScriptWriter;

public class ForceNode {

	@FunctionalInterface
	public interface Extension {
		void extend(ScriptWriter writer);
	}
}

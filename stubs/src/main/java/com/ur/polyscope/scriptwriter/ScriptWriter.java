// Stand-in of the host GUI: collects the script lines of a program.
package com.ur.polyscope.scriptwriter;

public class ScriptWriter {
	private final StringBuilder script = new StringBuilder();

	public void appendLine(String line) {
		script.append(line).append('\n');
	}

	@Override
	public String toString() {
		return script.toString();
	}
}

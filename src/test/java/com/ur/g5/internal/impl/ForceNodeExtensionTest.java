package com.ur.g5.internal.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ur.polyscope.scriptwriter.ScriptWriter;

import gui.main.TestHost;
import gui.program.ForceNode;

import org.junit.jupiter.api.Test;

class ForceNodeExtensionTest {

	/** The ForceNode.Extension the bundle binds appends zero_ftsensor() to the force node's script. */
	@Test
	void forceNodeExtensionAppendsZeroFtSensor() throws Exception {
		ScriptWriter writer = new ScriptWriter();
		TestHost.start().get(ForceNode.Extension.class).extend(writer);
		assertEquals("zero_ftsensor()\n", writer.toString());
	}
}

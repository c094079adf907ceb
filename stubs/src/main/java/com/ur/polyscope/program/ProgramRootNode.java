// Stand-in of the host GUI: the root of a program tree, as program events name it.
package com.ur.polyscope.program;

public interface ProgramRootNode {
}

// Stand-in of the host GUI: a robot position taught in a program.
package com.ur.move;

public interface Position {
}

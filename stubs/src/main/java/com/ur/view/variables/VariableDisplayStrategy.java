// Stand-in of the host GUI: how variables are displayed.
package com.ur.view.variables;

public interface VariableDisplayStrategy {
}

// Stand-in of the host GUI: default variable display.
package com.ur.view.variables;

public class VariableDisplayStrategyImpl implements VariableDisplayStrategy {
}

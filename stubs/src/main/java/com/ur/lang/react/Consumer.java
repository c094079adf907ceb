// Stand-in of the host GUI: receiver of the values of a recipe.
package com.ur.lang.react;

@FunctionalInterface
public interface Consumer<T> {
	void accept(T value);
}

// Stand-in of the host GUI: supplies the argument a screen is entered with.
package com.ur.swing;

public interface ArgumentProvider {

	Object getArgument();

	class Single implements ArgumentProvider {
		private final Object argument;

		public Single(Object argument) {
			this.argument = argument;
		}

		@Override
		public Object getArgument() {
			return argument;
		}
	}
}

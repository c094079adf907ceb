// Stand-in of the host GUI: hands out the objects the bindings describe.
package com.ur.injection;

public interface Builder {

	<T> T get(Class<T> type);
}

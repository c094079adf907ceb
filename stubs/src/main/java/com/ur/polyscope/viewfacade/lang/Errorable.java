// Stand-in of the host GUI: marks a screen that can report errors.
package com.ur.polyscope.viewfacade.lang;

public interface Errorable {
}

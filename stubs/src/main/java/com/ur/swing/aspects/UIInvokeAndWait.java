// Stand-in of the host GUI: marks a method meant to run on the Swing thread.
package com.ur.swing.aspects;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface UIInvokeAndWait {
}

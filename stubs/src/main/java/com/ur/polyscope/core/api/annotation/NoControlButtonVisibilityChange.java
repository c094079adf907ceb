// Stand-in of the host GUI: marks a card that keeps the footer controls as they are.
package com.ur.polyscope.core.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface NoControlButtonVisibilityChange {
}

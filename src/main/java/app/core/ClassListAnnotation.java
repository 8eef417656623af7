/*
 * Annotation carrying an array of classes that stays readable through reflection at runtime.
 */
package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ClassListAnnotation {
  Class<?>[] value();
}

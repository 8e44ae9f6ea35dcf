/*
 * Stand-in for Icepick 3.2.0's @State (frankiesardo:icepick), which no registry serves.
 * Marks a field saved and restored through Bundles; the generated X$$Icepick classes in the source
 * do the work, so no annotation processor reads it.
 */
package icepick;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface State {
}

package bravoro.sbrc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a type that the SDK exports to games.
 * 
 */
@SDKExported
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface SDKExported {
}

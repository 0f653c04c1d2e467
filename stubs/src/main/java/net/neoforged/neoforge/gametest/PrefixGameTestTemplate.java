// Stand-in for NeoForge's @PrefixGameTestTemplate.
package net.neoforged.neoforge.gametest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A runtime-readable flag that is true unless set.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface PrefixGameTestTemplate {
	boolean value() default true;
}

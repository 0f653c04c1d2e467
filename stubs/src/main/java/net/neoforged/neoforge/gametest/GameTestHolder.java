// Stand-in for NeoForge's @GameTestHolder: marks a class whose @GameTest methods the runner runs.
package net.neoforged.neoforge.gametest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface GameTestHolder {
	String value() default "minecraft";
}

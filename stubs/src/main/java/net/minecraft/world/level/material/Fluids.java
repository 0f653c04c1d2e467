// Stand-in for Minecraft's Fluids.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Plain Fluids here, not Minecraft's own fluid types.
 */
public class Fluids {
	public static final Fluid EMPTY = register("empty");
	public static final Fluid WATER = register("water");

	private static Fluid register(String name) {
		return BuiltInRegistries.FLUID.register(ResourceLocation.withDefaultNamespace(name), new Fluid());
	}
}

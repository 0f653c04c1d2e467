// Stand-in for Minecraft's RenderType: named by its kind and texture.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/**
 * Being a record, two calls with the same name give equal keys here, where the game hands back one
 * shared instance for each kind and texture.
 */
public record RenderType(String name) {
	public static RenderType solid() {
		return new RenderType("solid");
	}

	public static RenderType cutoutMipped() {
		return new RenderType("cutout_mipped");
	}

	public static RenderType entityCutout(ResourceLocation texture) {
		return new RenderType("entity_cutout " + texture);
	}

	public static RenderType entityCutoutNoCull(ResourceLocation texture) {
		return new RenderType("entity_cutout_no_cull " + texture);
	}
}

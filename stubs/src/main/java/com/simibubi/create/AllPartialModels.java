// Stand-in for Create's AllPartialModels.
package com.simibubi.create;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.minecraft.resources.ResourceLocation;

public class AllPartialModels {
	/**
	 * Create's class holds many more.
	 */
	public static final PartialModel SHAFTLESS_COGWHEEL = PartialModel.of(ResourceLocation.fromNamespaceAndPath("create", "block/cogwheel_shaftless"));
}

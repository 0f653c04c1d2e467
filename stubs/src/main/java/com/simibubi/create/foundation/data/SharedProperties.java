// Stand-in for Create's SharedProperties.
package com.simibubi.create.foundation.data;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class SharedProperties {
	public static Block softMetal() {
		// Unlike Create, which returns the gold block, this builds a new plain Block with default
		// properties.
		return new Block(BlockBehaviour.Properties.of());
	}
}

// Stand-in for Catnip's CachedBuffers.
package net.createmod.catnip.render;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.minecraft.world.level.block.state.BlockState;

public class CachedBuffers {
	public static SuperByteBuffer partial(PartialModel partial, BlockState referenceState) {
		// The reference state is ignored and each call builds a new buffer, whereas Catnip caches
		// one buffer per model and state.
		return new SuperByteBuffer(partial);
	}
}

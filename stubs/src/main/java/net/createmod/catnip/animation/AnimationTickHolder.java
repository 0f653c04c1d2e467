// Stand-in for Catnip's AnimationTickHolder: render time is the level's game time plus the frame's partial tick.
package net.createmod.catnip.animation;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

public class AnimationTickHolder {
	public static float partialTicks;

	public static float getRenderTime(LevelAccessor level) {
		return (level instanceof Level l ? l.getGameTime() : 0) + partialTicks;
	}
}

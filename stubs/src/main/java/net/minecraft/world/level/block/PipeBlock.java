// Stand-in for Minecraft's PipeBlock: one connection property per side.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class PipeBlock extends Block {
	public static final Map<Direction, BooleanProperty> PROPERTY_BY_DIRECTION = Map.of(
			Direction.NORTH, BooleanProperty.create("north"), Direction.EAST, BooleanProperty.create("east"),
			Direction.SOUTH, BooleanProperty.create("south"), Direction.WEST, BooleanProperty.create("west"),
			Direction.UP, BooleanProperty.create("up"), Direction.DOWN, BooleanProperty.create("down"));

	/**
	 * The apothem is ignored; Minecraft builds the pipe's collision shapes from it.
	 */
	public PipeBlock(float apothem, Properties properties) {
		super(properties);
	}
}

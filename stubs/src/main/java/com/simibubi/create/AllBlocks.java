// Stand-in for Create's AllBlocks: the blocks the game tests build with.
package com.simibubi.create;

import com.simibubi.create.content.fluids.pipe.FluidPipeBlock;
import com.simibubi.create.content.fluids.tank.FluidTankBlock;
import com.simibubi.create.content.kinetics.motor.CreativeMotorBlock;
import com.simibubi.create.content.kinetics.simple.CogWheelBlock;
import com.tterrag.registrate.util.entry.BlockEntry;

/**
 * Only four of Create's many blocks exist here, registered without the properties Create gives
 * them.
 */
public class AllBlocks {
	public static final BlockEntry<FluidTankBlock> FLUID_TANK = Create.REGISTRATE.block("fluid_tank", FluidTankBlock::new).register();
	public static final BlockEntry<FluidPipeBlock> FLUID_PIPE = Create.REGISTRATE.block("fluid_pipe", FluidPipeBlock::new).register();
	public static final BlockEntry<CogWheelBlock> COGWHEEL = Create.REGISTRATE.block("cogwheel", CogWheelBlock::new).register();
	public static final BlockEntry<CreativeMotorBlock> CREATIVE_MOTOR = Create.REGISTRATE.block("creative_motor", CreativeMotorBlock::new).register();

	public static void register() {}
}

// Stand-in for Create's AllBlockEntityTypes.
package com.simibubi.create;

import com.simibubi.create.content.fluids.tank.FluidTankBlockEntity;
import com.simibubi.create.content.kinetics.motor.CreativeMotorBlockEntity;
import com.simibubi.create.content.kinetics.simple.SimpleKineticBlockEntity;
import com.tterrag.registrate.util.entry.BlockEntityEntry;

public class AllBlockEntityTypes {
	public static final BlockEntityEntry<FluidTankBlockEntity> FLUID_TANK = Create.REGISTRATE
			.blockEntity("fluid_tank", FluidTankBlockEntity::new).validBlocks(AllBlocks.FLUID_TANK).register();
	/**
	 * Create also lists shafts and large cogwheels for this type; the stub lists only the
	 * cogwheel.
	 */
	public static final BlockEntityEntry<SimpleKineticBlockEntity> BRACKETED_KINETIC = Create.REGISTRATE
			.blockEntity("simple_kinetic", SimpleKineticBlockEntity::new).validBlocks(AllBlocks.COGWHEEL).register();
	public static final BlockEntityEntry<CreativeMotorBlockEntity> MOTOR = Create.REGISTRATE
			.blockEntity("motor", CreativeMotorBlockEntity::new).validBlocks(AllBlocks.CREATIVE_MOTOR).register();

	public static void register() {}
}

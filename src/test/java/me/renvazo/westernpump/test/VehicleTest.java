/*
 * Checks that a hose end on a tank carried by a Sable sub-level follows the sub-level's pose, and
 * that the pump drops it back to the rack when the sub-level moves far off, is removed, or comes
 * back under another id. The pump sits on an empty tank near the origin, and a second empty tank
 * lies inside the sub-level's bounds. The steps run in order, each reusing the attachment and
 * sub-level left by the one before.
 */
package me.renvazo.westernpump.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ryanhcode.sable.companion.SableCompanion;
import dev.ryanhcode.sable.companion.SubLevelPose;

import java.util.UUID;

import me.renvazo.westernpump.content.hose.FuelEndpoint;
import me.renvazo.westernpump.content.pump.FuelPumpBlockEntity;
import me.renvazo.westernpump.content.pump.FuelPumpBlockEntity.NozzleState;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaterniond;
import org.junit.jupiter.api.Test;

/** A tank on a Sable sub-level, turned half round and set down beside the pump. */
class VehicleTest {
	final PumpWorld w = new PumpWorld();
	final FuelPumpBlockEntity pump = w.placePump(w.tank(new BlockPos(0, 64, 2), 0));
	final BlockPos onBoard = w.tank(new BlockPos(100, 64, 100), 0);
	final UUID vehicle = UUID.randomUUID();

	/**
	 * Removes any sub-level under the vehicle id, then registers one under id, turned half round
	 * about Y and shifted by (104 + east, 1, 106).
	 */
	void place(UUID id, double east) {
		SableCompanion.INSTANCE.remove(vehicle);
		SubLevelPose pose = new SubLevelPose(new Vec3(104 + east, 1, 106), new Quaterniond().rotateY(Math.PI));
		SableCompanion.INSTANCE.add(new SableCompanion.SubLevel(w.level, id, new AABB(99, 63, 99, 102, 66, 102), pose));
	}

	@Test
	void endpointFollowsItsSubLevelAndDetachesWhenItMovesAwayLeavesOrChanges() {
		place(vehicle, 0);
		FuelEndpoint end = FuelEndpoint.of(w.level, onBoard, Direction.UP);
		assertEquals(vehicle, end.subLevelId());
		assertTrue(end.isOnVehicle(w.level));
		// The tank's top centre (100.5, 65, 100.5), turned half round about the origin, gives
		// (-100.5, 65, -100.5), and adding (104, 1, 106) gives (3.5, 66, 5.5), near the pump at
		// (0, 65, 2).
		assertTrue(new Vec3(3.5, 66, 5.5).distanceTo(end.worldAnchor(w.level)) < 1e-9);
		pump.attachTo(end);
		w.tick(1);
		assertEquals(NozzleState.ATTACHED, pump.getNozzleState());

		// Forty blocks east, the anchor is at (43.5, 66, 5.5), far from the pump, so one tick puts
		// the nozzle back.
		place(vehicle, 40);
		w.tick(1);
		assertEquals(NozzleState.RACKED, pump.getNozzleState());

		SableCompanion.INSTANCE.remove(vehicle);
		assertFalse(end.isStillValid(w.level));
		// The endpoint keeps the old id, so a new sub-level in the same place leaves the nozzle
		// racked after a tick.
		place(UUID.randomUUID(), 0);
		pump.attachTo(end);
		w.tick(1);
		assertEquals(NozzleState.RACKED, pump.getNozzleState());
	}
}

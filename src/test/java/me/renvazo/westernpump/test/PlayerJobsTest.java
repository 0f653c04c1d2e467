/*
 * Runs a player's jobs on the pump through the paths the game uses: placing and breaking, taking
 * and returning the nozzle, attaching the hose, switching flow in the value box, the safety
 * checks, logout, and saving and loading. Each test gets a fresh world with a tank on the ground
 * and the pump's lower half one block above it. near, three blocks away, is where the target tank
 * goes.
 */
package me.renvazo.westernpump.test;

import static me.renvazo.westernpump.content.pump.FuelPumpBlockEntity.NozzleState.ATTACHED;
import static me.renvazo.westernpump.content.pump.FuelPumpBlockEntity.NozzleState.HELD;
import static me.renvazo.westernpump.content.pump.FuelPumpBlockEntity.NozzleState.RACKED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueSettingsBehaviour.ValueSettings;
import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollOptionBehaviour;

import me.renvazo.westernpump.config.PumpConfig;
import me.renvazo.westernpump.content.hose.FuelEndpoint;
import me.renvazo.westernpump.content.nozzle.HeldNozzleTracker;
import me.renvazo.westernpump.content.pump.FlowDirection;
import me.renvazo.westernpump.content.pump.FuelPumpBlock;
import me.renvazo.westernpump.content.pump.FuelPumpBlockEntity;
import me.renvazo.westernpump.registry.ModBlockEntities;
import me.renvazo.westernpump.registry.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;

/** A player's jobs on the pump, each started where the game starts it. */
class PlayerJobsTest {
	final PumpWorld w = new PumpWorld();
	final BlockPos ground = w.tank(new BlockPos(0, 64, 2), 0);
	final BlockPos lower = ground.above();
	final BlockPos near = new BlockPos(0, 65, 6);

	@Test
	void placesFacingThePlayerOnlyWithRoomAndBreaksAsOne() {
		FuelPumpBlockEntity pump = w.placePump(ground);
		// SOUTH means the player faced north while placing, because the pump faces back at its
		// placer.
		assertEquals(Direction.SOUTH, w.level.getBlockState(lower).getValue(FuelPumpBlock.FACING));
		assertTrue(w.level.getBlockState(lower.above()).is(pump.getBlockState().getBlock()));
		// A tank two blocks above this ground fills the spot for the upper half, so no pump is
		// placed at all.
		BlockPos cramped = w.tank(new BlockPos(3, 64, 2), 0);
		w.tank(cramped.above().above(), 0);
		w.placePump(cramped);
		assertTrue(w.level.getBlockState(cramped.above()).isAir());

		w.click(w.player, lower);
		// Breaking the upper half takes the lower half with it through updateShape. The lower
		// half's onRemove then clears the player's tracker entry.
		ServerPlayerGameMode.destroyBlock(w.player, lower.above());
		assertTrue(w.level.getBlockState(lower).isAir() && pump.isRemoved());
		assertNull(HeldNozzleTracker.get(w.player));
	}

	@Test
	void takesReturnsAndRefusesANozzleInUse() {
		FuelPumpBlockEntity pump = w.placePump(ground);
		// Clicking the upper half works the same as clicking the lower.
		w.click(w.player, lower.above());
		assertEquals(HELD, pump.getNozzleState());
		assertEquals("Nozzle taken", PumpWorld.lastMessage(w.player));
		assertEquals(ModSounds.NOZZLE_PICKUP.get(), w.lastSound());

		Player other = w.player("b");
		// A second player's click leaves the first holder in place.
		w.click(other, lower);
		assertTrue(pump.isHeldBy(w.player));
		assertEquals("Someone else is using this nozzle", PumpWorld.lastMessage(other));

		w.click(w.player, lower);
		assertEquals(RACKED, pump.getNozzleState());
		assertEquals("Nozzle returned", PumpWorld.lastMessage(w.player));
		assertEquals(ModSounds.NOZZLE_RETURN.get(), w.lastSound());
	}

	@Test
	void attachesInRangeReportsInvalidBeforeRangeAndDetaches() {
		FuelPumpBlockEntity pump = w.placePump(ground);
		w.click(w.player, lower);
		BlockPos far = new BlockPos(0, 65, 30);
		w.level.setBlock(far, AllBlocks.COGWHEEL.getDefaultState(), 3);
		w.click(w.player, far);
		// A block with no tank is reported as such before any range check. A tank at the same
		// distance gets the range message instead.
		assertEquals("This block has no fuel tank", PumpWorld.lastMessage(w.player));
		w.click(w.player, w.tank(far.above(), 0));
		assertEquals("Out of range: the hose reaches 12 blocks", PumpWorld.lastMessage(w.player));

		w.click(w.player, w.tank(near, 0));
		assertEquals(ATTACHED, pump.getNozzleState());
		assertEquals(near, pump.getTarget().pos());
		assertEquals("Hose attached", PumpWorld.lastMessage(w.player));
		// Clicking the attached target again detaches the hose and racks the nozzle.
		w.click(w.player, near);
		assertEquals(RACKED, pump.getNozzleState());
		assertEquals("Hose detached", PumpWorld.lastMessage(w.player));
	}

	@Test
	void valueBoxSelectorDrainsTheTarget() {
		FuelPumpBlockEntity pump = w.placePump(ground);
		w.power(lower);
		pump.attachTo(FuelEndpoint.of(w.level, w.tank(near, 1000), Direction.UP));
		((ScrollOptionBehaviour<?>) pump.getAllBehaviours().get(0))
				.setValueSettings(w.player, new ValueSettings(0, FlowDirection.DRAIN.ordinal()), false);
		// The value box sets DRAIN. Its callback sets REVERSED on the lower half and plays the
		// click.
		assertTrue(w.level.getBlockState(lower).getValue(FuelPumpBlock.REVERSED));
		assertEquals(ModSounds.PUMP_CLICK.get(), w.lastSound());
		w.tick(5);
		// Each drain tick pulls 50 mB from near into the buffer and pushes 50 mB down to the
		// ground tank. Five ticks take 250 mB from the 1000, and that 250 is split between the
		// ground tank and the buffer.
		assertEquals(750, w.amount(near));
		assertEquals(250, w.amount(ground) + pump.getBufferContents().getAmount());
	}

	@Test
	void safetyDetachesRetractsWhenFullAndSnapsBack() {
		FuelPumpBlockEntity pump = w.placePump(ground);
		w.power(lower);
		pump.attachTo(FuelEndpoint.of(w.level, w.tank(near, 0), Direction.UP));
		w.level.removeBlock(near, false);
		// With the target block removed the attachment is no longer valid, and the next tick's
		// safety check racks the nozzle.
		w.tick(1);
		assertEquals(RACKED, pump.getNozzleState());

		w.tank(ground, 1000);
		pump.attachTo(FuelEndpoint.of(w.level, w.tank(near, 7990), Direction.UP));
		// The flag is static, so it is reset in finally, where a failing tick cannot leave it on
		// for later tests.
		PumpConfig.autoDetachWhenFull = true;
		try {
			w.tick(2);
		} finally {
			PumpConfig.autoDetachWhenFull = false;
		}
		// The target starts 10 mB short of 8000. The first tick moves 10, the tank is full, and
		// the pump dings and detaches on that same tick.
		assertEquals(8000, w.amount(near));
		assertEquals(RACKED, pump.getNozzleState());
		assertEquals(ModSounds.PUMP_DING.get(), w.lastSound());

		w.click(w.player, lower);
		// Walking to z 40 takes the holder past the hose length, and the next tick returns the
		// nozzle.
		w.player.setPos(0, 64, 40);
		w.tick(1);
		assertEquals(RACKED, pump.getNozzleState());
	}

	@Test
	void logoutReturnsOnlyTheLeaversNozzleAndStaleEntriesTakeNothing() {
		FuelPumpBlockEntity pump = w.placePump(ground);
		w.click(w.player, lower);
		NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(w.player));
		assertEquals(RACKED, pump.getNozzleState());

		Player holder = w.player("b");
		w.click(holder, lower);
		// This entry is stale, because another player holds the nozzle. Attaching through it
		// changes nothing and clears the entry, and logout with it set leaves the real holder
		// alone.
		HeldNozzleTracker.set(w.player, lower);
		w.click(w.player, w.tank(near, 0));
		assertEquals(HELD, pump.getNozzleState());
		assertNull(HeldNozzleTracker.get(w.player));
		HeldNozzleTracker.set(w.player, lower);
		NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(w.player));
		assertTrue(pump.isHeldBy(holder));
	}

	@Test
	void saveAndLoadKeepNozzleTargetBufferFlowAndCounter() {
		FuelPumpBlockEntity pump = w.placePump(ground);
		w.power(lower);
		w.click(w.player, lower);
		w.click(w.player, w.tank(near, 0));
		w.tank(ground, 500);
		// Three ticks move 150 mB into near. Flow is then switched to DRAIN before saving.
		w.tick(3);
		pump.setFlowDirection(FlowDirection.DRAIN);
		CompoundTag saved = pump.saveWithFullMetadata(w.level.registryAccess());

		FuelPumpBlockEntity loaded = ModBlockEntities.FUEL_PUMP.get().create(lower, pump.getBlockState());
		loaded.loadWithComponents(saved, w.level.registryAccess());
		assertEquals(ATTACHED, loaded.getNozzleState());
		// attachTo leaves the holder as it was, so the loaded copy is ATTACHED and still held by
		// the player.
		assertTrue(loaded.isHeldBy(w.player));
		assertEquals(new FuelEndpoint(near, Direction.UP, null), loaded.getTarget());
		assertEquals(pump.getBufferContents().getAmount(), loaded.getBufferContents().getAmount());
		assertEquals(FlowDirection.DRAIN, ((ScrollOptionBehaviour<?>) loaded.getAllBehaviours().get(0)).get());
		// At partial tick 1 the estimate equals the saved counter whatever the previous tick's
		// value was, so 150 comes straight from Session.
		assertEquals(150, loaded.estimateSessionMb(1));
	}
}

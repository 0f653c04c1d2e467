/*
 * In-world game tests for the fuel pump. They cover placing both halves, which faces expose a
 * fluid handler, filling the buffer, and pushing fuel to an attached endpoint under rotational
 * power. They also cover suction from a tank below, filling and draining through a Create pipe,
 * nozzle attach and detach clicks, creative-tab listing and an endpoint save and load. The tests
 * share a few helpers. placePump sets both halves. powerPump builds a cogwheel and creative motor
 * east of the lower half. pump casts the block entity, and capability looks up a fluid handler.
 * Block positions passed to the helper are relative to the template, so each capability lookup
 * first converts them with absolutePos.
 */
package me.renvazo.westernpump.test;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.kinetics.motor.CreativeMotorBlock;
import com.simibubi.create.content.kinetics.motor.CreativeMotorBlockEntity;

import java.util.ArrayList;
import java.util.List;

import me.renvazo.westernpump.content.hose.FuelEndpoint;
import me.renvazo.westernpump.content.nozzle.HeldNozzleTracker;
import me.renvazo.westernpump.content.nozzle.NozzleInteractions;
import me.renvazo.westernpump.content.pump.FlowDirection;
import me.renvazo.westernpump.content.pump.FuelPumpBlock;
import me.renvazo.westernpump.content.pump.FuelPumpBlockEntity;
import me.renvazo.westernpump.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.PipeBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.CommonHooks;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * In-world tests for the fuel pump.
 */
@GameTestHolder("westernpump")
@PrefixGameTestTemplate(false)
public class FuelPumpGameTests {
    /**
     * Structure template names. Class-name prefixing is turned off in the class annotation, so
     * these names are used exactly as written.
     */
    private static final String PLATFORM = "platform";
    private static final String YARD = "pump_yard";

    // --- placement ----------------------------------------------------------

    @GameTest(template = PLATFORM)
    public static void placesTwoBlocksTall(GameTestHelper helper) {
        // The lower half goes at (1,1,1) in the template and the upper half at (1,2,1).
        BlockPos spot = new BlockPos(1, 1, 1);
        placePump(helper, spot);

        // succeedWhen reruns the lambda every tick. A helper.fail inside it only counts if it is
        // still failing when the test times out.
        helper.succeedWhen(() -> {
            BlockState lower = helper.getBlockState(spot);
            BlockState upper = helper.getBlockState(spot.above());

            helper.assertBlockPresent(ModBlocks.FUEL_PUMP.get(), spot);
            helper.assertBlockPresent(ModBlocks.FUEL_PUMP.get(), spot.above());

            // placePump sets UPPER explicitly on the top block but leaves the lower one at its
            // default state. This check confirms both values after placement.
            if (lower.getValue(FuelPumpBlock.HALF) != DoubleBlockHalf.LOWER)
                helper.fail("lower half has the wrong HALF value");
            if (upper.getValue(FuelPumpBlock.HALF) != DoubleBlockHalf.UPPER)
                helper.fail("upper half has the wrong HALF value");
        });
    }

    // --- fluid IO -----------------------------------------------------------

    @GameTest(template = PLATFORM)
    public static void exposesFluidCapabilityOnlyBelow(GameTestHelper helper) {
        BlockPos spot = new BlockPos(1, 1, 1);
        placePump(helper, spot);

        helper.succeedWhen(() -> {
            // Capability lookups go through the level, so they need absolute world positions
            // rather than template-relative ones.
            BlockPos lower = helper.absolutePos(spot);
            BlockPos upper = helper.absolutePos(spot.above());

            // Fuel goes in and out the bottom, and nowhere else.
            if (capability(helper, lower, Direction.DOWN) == null)
                helper.fail("lower half exposes no fluid handler on its bottom");
            // NORTH stands in for the side faces here; the other horizontal sides are not probed.
            if (capability(helper, lower, Direction.NORTH) != null)
                helper.fail("lower half must not accept fluid through its side");
            // The upper half must expose no handler on either the bottom or the side face that was
            // probed.
            if (capability(helper, upper, Direction.DOWN) != null
                    || capability(helper, upper, Direction.NORTH) != null)
                helper.fail("upper half must not expose a fluid handler");
        });
    }

    @GameTest(template = PLATFORM)
    public static void bufferAcceptsFluid(GameTestHelper helper) {
        BlockPos spot = new BlockPos(1, 1, 1);
        placePump(helper, spot);

        // This lookup and the fill below run once, during setup, not on every tick.
        IFluidHandler handler = capability(helper, helper.absolutePos(spot), Direction.DOWN);
        if (handler == null) {
            helper.fail("no fluid handler to fill");
            return;
        }

        // Only 500 mB of water is offered, and the buffer may take less. The later check compares
        // against accepted rather than 500, so a 250 mB buffer passes with 250.
        int accepted = handler.fill(new FluidStack(Fluids.WATER, 500),
            IFluidHandler.FluidAction.EXECUTE);
        if (accepted <= 0) {
            helper.fail("buffer refused fluid from below");
            return;
        }

        // accepted is effectively final, so the lambda can capture it and compare it on each tick.
        helper.succeedWhen(() -> {
            FuelPumpBlockEntity pump = pump(helper, spot);
            if (pump.getBufferContents().getAmount() != accepted)
                helper.fail("buffer reported " + pump.getBufferContents().getAmount()
                    + " but accepted " + accepted);
        });
    }

    // --- pressure -----------------------------------------------------------

    @GameTest(template = PLATFORM, timeoutTicks = 200)
    public static void transfersFuelToAttachedTarget(GameTestHelper helper) {
        // The target sits two blocks east of the pump. powerPump later puts the cogwheel at
        // (2,1,1) between them and the motor at (2,2,1).
        BlockPos spot = new BlockPos(1, 1, 1);
        BlockPos target = new BlockPos(3, 1, 1);
        placePump(helper, spot);
        // 32 RPM, set on the creative motor that powerPump places.
        powerPump(helper, spot, 32);
        helper.setBlock(target, AllBlocks.FLUID_TANK.getDefaultState());

        FuelPumpBlockEntity pump = pump(helper, spot);
        IFluidHandler buffer = capability(helper, helper.absolutePos(spot), Direction.DOWN);
        if (buffer == null) {
            helper.fail("pump exposes no handler");
            return;
        }
        // The fill result is ignored. The conservation check below assumes the buffer took the
        // full 1000 mB.
        buffer.fill(new FluidStack(Fluids.WATER, 1000), IFluidHandler.FluidAction.EXECUTE);

        // The endpoint names the target tank and its WEST face, which is the side facing the pump.
        FuelEndpoint endpoint = FuelEndpoint.of(helper.getLevel(), helper.absolutePos(target),
            Direction.WEST);
        pump.attachTo(endpoint);

        helper.succeedWhen(() -> {
            IFluidHandler tank = capability(helper, helper.absolutePos(target), Direction.WEST);
            if (tank == null) {
                helper.fail("target tank exposes no handler");
                return;
            }
            // Only slot 0 of the target tank is read.
            int delivered = tank.getFluidInTank(0).getAmount();
            if (delivered <= 0) {
                helper.fail("pump moved no fuel into the attached tank");
                return;
            }
            // Fuel must never be duplicated or lost in transit.
            int total = pump.getBufferContents().getAmount() + delivered;
            // The total counts only the buffer and the target. For example, 600 left plus 400
            // delivered is 1000 and passes, while 600 plus 500 reports duplication.
            if (total != 1000)
                helper.fail("fuel was duplicated or voided: total " + total + ", expected 1000");
        });
    }

    /**
     * The timeout is 100 ticks, while the single check runs at tick 60, before the timeout.
     */
    @GameTest(template = PLATFORM, timeoutTicks = 100)
    public static void doesNotDispenseWithoutPower(GameTestHelper helper) {
        BlockPos spot = new BlockPos(1, 1, 1);
        BlockPos target = new BlockPos(3, 1, 1);
        placePump(helper, spot);
        helper.setBlock(target, AllBlocks.FLUID_TANK.getDefaultState());

        FuelPumpBlockEntity pump = pump(helper, spot);
        IFluidHandler buffer = capability(helper, helper.absolutePos(spot), Direction.DOWN);
        // 1000 mB goes into the buffer, so an unpowered pump has fuel it could wrongly move.
        buffer.fill(new FluidStack(Fluids.WATER, 1000), IFluidHandler.FluidAction.EXECUTE);
        pump.attachTo(FuelEndpoint.of(helper.getLevel(), helper.absolutePos(target), Direction.WEST));

        // runAfterDelay checks once, at tick 60, rather than polling. The test passes only if the
        // tank is still empty then and the status reads UNPOWERED.
        helper.runAfterDelay(60, () -> {
            IFluidHandler tank = capability(helper, helper.absolutePos(target), Direction.WEST);
            if (tank.getFluidInTank(0).getAmount() != 0) {
                helper.fail("an unpowered pump dispensed fuel");
                return;
            }
            if (pump.getStatus() != FuelPumpBlockEntity.Status.UNPOWERED) {
                helper.fail("expected UNPOWERED status, got " + pump.getStatus());
                return;
            }
            helper.succeed();
        });
    }

    // --- suction ------------------------------------------------------------

    @GameTest(template = YARD, timeoutTicks = 300)
    public static void pullsFromTankBelowOnlyWhenPowered(GameTestHelper helper) {
        // The tank sits directly under the pump's lower half. The upper half ends up at (2,3,2).
        BlockPos tank = new BlockPos(2, 1, 2);
        BlockPos pump = new BlockPos(2, 2, 2);
        helper.setBlock(tank, AllBlocks.FLUID_TANK.getDefaultState());
        placePump(helper, pump);
        // The tank is filled with 4000 mB through its UP face, the face touching the pump's
        // bottom.
        capability(helper, helper.absolutePos(tank), Direction.UP)
            .fill(new FluidStack(Fluids.WATER, 4000), IFluidHandler.FluidAction.EXECUTE);

        FuelPumpBlockEntity blockEntity = pump(helper, pump);

        // Without rotational power the buffer must stay empty.
        helper.runAfterDelay(40, () -> {
            // Power is added inside the same callback, and only after this check passes. If the
            // pump pulled early, the motor is never placed and the test cannot succeed.
            if (blockEntity.getBufferContents().getAmount() != 0) {
                helper.fail("pump pulled fuel without rotational power");
                return;
            }
            // The cogwheel and motor are placed at tick 40, at (3,2,2) and (3,3,2).
            powerPump(helper, pump, 32);
        });

        // Success waits for the power, so the unpowered check above always runs first.
        helper.succeedWhen(() -> {
            // Success needs a nonzero speed as well as fuel in the buffer. That keeps any fuel
            // seen before the motor exists from counting as a pass.
            if (blockEntity.getSpeed() == 0 || blockEntity.getBufferContents().getAmount() <= 0)
                helper.fail("powered pump did not pull from the tank below");
        });
    }

    /**
     * Fuel pushed from the tank below, through a Create pipe, into a remote
     * Fluid Tank attached to the hose.
     */
    @GameTest(template = YARD, timeoutTicks = 800)
    public static void fillsWholeTargetThroughPipeNetwork(GameTestHelper helper) {
        // This amount is both what the source is filled with and what the target must end up
        // holding.
        final int targetCapacity = 6000;

        // The source is west of the pipe, and the pipe is directly below the pump. The target is
        // two blocks north of the pump at the same height.
        BlockPos source = new BlockPos(1, 1, 2);
        BlockPos pipe = new BlockPos(2, 1, 2);
        BlockPos pump = new BlockPos(2, 2, 2);
        BlockPos target = new BlockPos(2, 2, 0);

        helper.setBlock(source, AllBlocks.FLUID_TANK.getDefaultState());
        helper.setBlock(pipe, AllBlocks.FLUID_PIPE.getDefaultState());
        placePump(helper, pump);
        helper.setBlock(target, AllBlocks.FLUID_TANK.getDefaultState());
        // This test powers the pump at 256 RPM; the other pumping tests use 32.
        powerPump(helper, pump, 256);

        // The source is filled through its EAST face, which faces the pipe.
        capability(helper, helper.absolutePos(source), Direction.EAST)
            .fill(new FluidStack(Fluids.WATER, targetCapacity), IFluidHandler.FluidAction.EXECUTE);

        FuelPumpBlockEntity blockEntity = pump(helper, pump);
        // SOUTH is the target face toward the pump, since the pump lies at a higher z.
        blockEntity.attachTo(FuelEndpoint.of(helper.getLevel(), helper.absolutePos(target),
            Direction.SOUTH));

        helper.succeedWhen(() -> {
            IFluidHandler tank = capability(helper, helper.absolutePos(target), Direction.SOUTH);
            int delivered = tank.getFluidInTank(0).getAmount();
            int stillAtSource = capability(helper, helper.absolutePos(source), Direction.EAST)
                .getFluidInTank(0).getAmount();
            int stillInBuffer = blockEntity.getBufferContents().getAmount();

            // Until the target is full, each tick fails with the source, buffer and status
            // amounts. The message from the last tick is what a timeout reports.
            if (delivered < targetCapacity) {
                helper.fail("target has " + delivered + "/" + targetCapacity
                    + " (source " + stillAtSource + ", buffer " + stillInBuffer
                    + ", status " + blockEntity.getStatus() + ")");
                return;
            }
            // The buffer and the source are both counted. For example, 6000 delivered plus 200
            // still at the source gives 6200 and reports duplication.
            int total = delivered + stillAtSource + stillInBuffer;
            if (total != targetCapacity)
                helper.fail("fuel was duplicated or voided: " + total + " != " + targetCapacity);
        });
    }

    /**
     * Reverse flow: fuel drained from the hose's target, pushed out the bottom
     * and through the same Create pipe into the sink tank.
     */
    @GameTest(template = YARD, timeoutTicks = 800)
    public static void drainsWholeTargetThroughPipeNetworkWhenReversed(GameTestHelper helper) {
        final int targetCapacity = 6000;

        // The layout matches the fill test, with the sink in the source's place.
        BlockPos sink = new BlockPos(1, 1, 2);
        BlockPos pipe = new BlockPos(2, 1, 2);
        BlockPos pump = new BlockPos(2, 2, 2);
        BlockPos target = new BlockPos(2, 2, 0);

        helper.setBlock(sink, AllBlocks.FLUID_TANK.getDefaultState());
        // Elbow connecting up to the pump and west to the sink.
        BlockState elbow = AllBlocks.FLUID_PIPE.getDefaultState();
        // All six connection properties are set, with only UP and WEST true. The pipe therefore
        // does not rely on its default connections.
        for (Direction side : Direction.values()) {
            boolean connected = side == Direction.UP || side == Direction.WEST;
            elbow = elbow.setValue(PipeBlock.PROPERTY_BY_DIRECTION.get(side), connected);
        }
        helper.setBlock(pipe, elbow);
        placePump(helper, pump);
        helper.setBlock(target, AllBlocks.FLUID_TANK.getDefaultState());
        powerPump(helper, pump, 256);

        // The target starts full, and the sink starts empty.
        capability(helper, helper.absolutePos(target), Direction.SOUTH)
            .fill(new FluidStack(Fluids.WATER, targetCapacity), IFluidHandler.FluidAction.EXECUTE);

        FuelPumpBlockEntity blockEntity = pump(helper, pump);
        // The flow direction is set to DRAIN before the endpoint is attached.
        blockEntity.setFlowDirection(FlowDirection.DRAIN);
        blockEntity.attachTo(FuelEndpoint.of(helper.getLevel(), helper.absolutePos(target),
            Direction.SOUTH));

        helper.succeedWhen(() -> {
            // helper.getBlockState takes the relative position, so this reads the lower half's
            // REVERSED property.
            if (!helper.getBlockState(pump).getValue(FuelPumpBlock.REVERSED)) {
                helper.fail("the lower block's arrows did not flip with the selector");
                return;
            }
            int inTarget = capability(helper, helper.absolutePos(target), Direction.SOUTH)
                .getFluidInTank(0).getAmount();
            int inSink = capability(helper, helper.absolutePos(sink), Direction.EAST)
                .getFluidInTank(0).getAmount();
            int inBuffer = blockEntity.getBufferContents().getAmount();

            if (inSink < targetCapacity) {
                helper.fail("sink has " + inSink + "/" + targetCapacity
                    + " (target " + inTarget + ", buffer " + inBuffer
                    + ", status " + blockEntity.getStatus() + ")");
                return;
            }
            // Conservation works as in the fill test. For example, 6000 in the sink plus 100 left
            // in the target gives 6100 and reports duplication.
            int total = inSink + inTarget + inBuffer;
            if (total != targetCapacity)
                helper.fail("fuel was duplicated or voided: " + total + " != " + targetCapacity);
        });
    }

    // --- nozzle -------------------------------------------------------------

    @GameTest(template = PLATFORM)
    public static void attachedNozzleDoesNotRetarget(GameTestHelper helper) {
        // tankA is two blocks east of the pump and tankB is two blocks south.
        BlockPos spot = new BlockPos(1, 1, 1);
        BlockPos tankA = new BlockPos(3, 1, 1);
        BlockPos tankB = new BlockPos(1, 1, 3);

        placePump(helper, spot);
        helper.setBlock(tankA, AllBlocks.FLUID_TANK.getDefaultState());
        helper.setBlock(tankB, AllBlocks.FLUID_TANK.getDefaultState());

        FuelPumpBlockEntity pump = pump(helper, spot);
        // A mock survival-mode player holds the nozzle in these interaction tests.
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        // The nozzle is picked up and the tracker records the pump's absolute position for this
        // player. After that, the hose is attached to tankA.
        pump.pickUpNozzle(player);
        HeldNozzleTracker.set(player, helper.absolutePos(spot));
        pump.attachTo(FuelEndpoint.of(helper.getLevel(), helper.absolutePos(tankA), Direction.WEST));

        // Clicking another block must not retarget the attached hose.
        boolean stoleClick = NozzleInteractions.onTargetClicked(helper.getLevel(), pump, player,
            helper.absolutePos(tankB), Direction.NORTH);
        // onTargetClicked reports whether it consumed the click. A click on tankB must be declined
        // and must leave the target at tankA.
        if (stoleClick || pump.getTarget() == null
            || !pump.getTarget().pos().equals(helper.absolutePos(tankA))) {
            helper.fail("clicking a second tank re-targeted the attached hose");
            return;
        }

        // Clicks on unrelated blocks pass through; clicking the attached tank detaches.
        if (NozzleInteractions.interceptsClickAt(pump, helper.absolutePos(tankB))) {
            helper.fail("attached nozzle still intercepts clicks on unrelated blocks");
            return;
        }
        // Clicking tankA's WEST face again must return the nozzle to RACKED and clear the target.
        NozzleInteractions.onTargetClicked(helper.getLevel(), pump, player,
            helper.absolutePos(tankA), Direction.WEST);
        if (pump.getNozzleState() != FuelPumpBlockEntity.NozzleState.RACKED || pump.getTarget() != null) {
            helper.fail("clicking the attached tank did not detach the hose");
            return;
        }
        helper.succeed();
    }

    /**
     * A single click dispatching the right-click event for both hands must not
     * both attach and detach the nozzle.
     */
    @GameTest(template = PLATFORM)
    public static void offHandEventDoesNotDetach(GameTestHelper helper) {
        // The target is kept absolute here because it goes straight into the hit result and the
        // event hooks. setBlock below still takes the relative position.
        BlockPos spot = new BlockPos(1, 1, 1);
        BlockPos target = helper.absolutePos(new BlockPos(3, 1, 1));

        placePump(helper, spot);
        helper.setBlock(new BlockPos(3, 1, 1), AllBlocks.FLUID_TANK.getDefaultState());

        FuelPumpBlockEntity pump = pump(helper, spot);
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        pump.pickUpNozzle(player);
        HeldNozzleTracker.set(player, helper.absolutePos(spot));

        // Main-hand event followed by the off-hand event of the same click.
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(target), Direction.WEST,
            target, false);
        // Both hand events for the same click are fired through the event hooks. The first should
        // attach, and the second must not toggle the nozzle back.
        CommonHooks.onRightClickBlock(player, InteractionHand.MAIN_HAND, target, hit);
        CommonHooks.onRightClickBlock(player, InteractionHand.OFF_HAND, target, hit);

        if (pump.getNozzleState() != FuelPumpBlockEntity.NozzleState.ATTACHED) {
            helper.fail("one click (main + off hand) left the nozzle " + pump.getNozzleState());
            return;
        }
        helper.succeed();
    }

    // --- helpers ------------------------------------------------------------

    /** Places both halves of the pump, lower half at the given position. */
    private static void placePump(GameTestHelper helper, BlockPos lower) {
        // The lower block takes the default state and the upper block gets HALF set to UPPER. Both
        // are set directly, one after the other.
        helper.setBlock(lower, ModBlocks.FUEL_PUMP.getDefaultState());
        helper.setBlock(lower.above(), ModBlocks.FUEL_PUMP.getDefaultState()
            .setValue(FuelPumpBlock.HALF, DoubleBlockHalf.UPPER));
    }

    /**
     * Drives the pump through a cogwheel beside it, turned by a creative motor
     * set to the given RPM.
     */
    private static void powerPump(GameTestHelper helper, BlockPos pumpPos, int rpm) {
        // The cogwheel goes east of the given position and the motor above it, facing down. The
        // speed is set afterwards through the motor's block entity; if that is not a creative
        // motor, the test fails.
        BlockPos cog = pumpPos.east();
        BlockPos motor = cog.above();
        helper.setBlock(cog, AllBlocks.COGWHEEL.getDefaultState());
        helper.setBlock(motor, AllBlocks.CREATIVE_MOTOR.getDefaultState()
            .setValue(CreativeMotorBlock.FACING, Direction.DOWN));

        var blockEntity = helper.getBlockEntity(motor);
        if (blockEntity instanceof CreativeMotorBlockEntity creativeMotor)
            creativeMotor.generatedSpeed.setValue(rpm);
        else
            helper.fail("creative motor missing at " + motor);
    }

    /**
     * Any block entity at that spot that is not a FuelPumpBlockEntity makes this cast throw.
     */
    private static FuelPumpBlockEntity pump(GameTestHelper helper, BlockPos lower) {
        return (FuelPumpBlockEntity) helper.getBlockEntity(lower);
    }

    /**
     * Returns null when nothing exposes a fluid handler on that side. The position must already be
     * absolute.
     */
    private static IFluidHandler capability(GameTestHelper helper, BlockPos absolute, Direction side) {
        return helper.getLevel().getCapability(Capabilities.FluidHandler.BLOCK, absolute, side);
    }

    // --- creative tab -------------------------------------------------------

    /**
     * The fuel pump must be listed exactly once across all category tabs, in the
     * Create Diesel Generators tab when that mod is loaded and in this mod's own
     * tab otherwise.
     */
    @GameTest(template = PLATFORM)
    public static void fuelPumpAppearsInExactlyOneCreativeTab(GameTestHelper helper) {
        // The display parameters use the default feature flags and have operator-only items
        // enabled.
        CreativeModeTab.ItemDisplayParameters params = new CreativeModeTab.ItemDisplayParameters(
            FeatureFlags.DEFAULT_FLAGS, true, helper.getLevel().registryAccess());

        int totalStacks = 0;
        List<String> tabsContaining = new ArrayList<>();
        for (var entry : BuiltInRegistries.CREATIVE_MODE_TAB.entrySet()) {
            CreativeModeTab tab = entry.getValue();
            // Only category tabs are counted. This keeps aggregate tabs such as search, which
            // repeat items from other tabs, out of the total.
            if (tab.getType() != CreativeModeTab.Type.CATEGORY)
                continue;
            // Each tab's contents are built before its display items are read.
            tab.buildContents(params);
            // This counts pump stacks within one tab, so a tab listing it twice adds 2.
            long here = tab.getDisplayItems().stream()
                .filter(stack -> stack.getItem() == ModBlocks.FUEL_PUMP.asItem())
                .count();
            if (here > 0) {
                tabsContaining.add(entry.getKey().location().toString());
                // totalStacks sums across all tabs. For example, one stack in each of two tabs
                // gives 2 and fails.
                totalStacks += here;
            }
        }

        // Exactly one, and in the tab that is actually in use.
        if (totalStacks != 1) {
            helper.fail("fuel pump appears " + totalStacks + " time(s) in tabs " + tabsContaining
                + "; expected exactly 1");
            return;
        }
        // The expected tab id depends only on whether the createdieselgenerators mod is loaded.
        boolean diesel = ModList.get().isLoaded("createdieselgenerators");
        String expected = diesel
            ? "createdieselgenerators:cdg_creative_tab"
            : "westernpump:main";
        if (!tabsContaining.contains(expected)) {
            helper.fail("fuel pump should be in " + expected + " but was in " + tabsContaining);
            return;
        }
        helper.succeed();
    }

    // --- endpoint persistence -----------------------------------------------

    /**
     * An endpoint saved and loaded again must equal the original.
     */
    @GameTest(template = PLATFORM)
    public static void endpointRoundTripsThroughNbt(GameTestHelper helper) {
        // The endpoint's third component is null here.
        FuelEndpoint original = new FuelEndpoint(new BlockPos(4, 5, 6), Direction.EAST, null);
        FuelEndpoint loaded = FuelEndpoint.load(original.save(helper.getLevel().registryAccess()));
        // A null result or one that does not equal the original fails. The check relies on
        // FuelEndpoint's equals.
        if (loaded == null || !loaded.equals(original))
            helper.fail("endpoint did not survive a save/load round trip: " + loaded);
        else
            helper.succeed();
    }
}

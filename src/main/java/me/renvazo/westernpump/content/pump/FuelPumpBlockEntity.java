package me.renvazo.westernpump.content.pump;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollOptionBehaviour;

import java.util.List;
import java.util.UUID;

import me.renvazo.westernpump.client.ClientHeldNozzle;
import me.renvazo.westernpump.compat.sable.SubLevelSupport;
import me.renvazo.westernpump.config.PumpConfig;
import me.renvazo.westernpump.content.hose.FuelEndpoint;
import me.renvazo.westernpump.content.hose.HoseCurve;
import me.renvazo.westernpump.content.nozzle.HeldNozzleTracker;
import me.renvazo.westernpump.registry.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

import org.jetbrains.annotations.Nullable;

/**
 * The pump's lower half: a fuel buffer filled and emptied through the bottom face, and a nozzle on
 * a hose that moves fuel to or from the attached target while the pump turns.
 */
public class FuelPumpBlockEntity extends KineticBlockEntity {

	/** The only face fuel passes through. */
	public static final Direction INLET = Direction.DOWN;

	public enum NozzleState { RACKED, HELD, ATTACHED }

	public enum Status { UNPOWERED, IDLE, DISPENSING, DRAINING }

	private final FluidTank buffer = new FluidTank(PumpConfig.bufferCapacity) {
		@Override
		protected void onContentsChanged() {
			setChanged();
		}
	};
	// Set by addBehaviours, which the parent constructor calls, so it must have no initialiser here.
	private ScrollOptionBehaviour<FlowDirection> flow;
	private NozzleState nozzleState = NozzleState.RACKED;
	@Nullable private UUID holder;
	@Nullable private FuelEndpoint target;
	/** mB moved through the hose since the nozzle was last attached, and its value a tick ago. */
	private int sessionMb;
	private int lastSessionMb;
	private final NozzleAnimation nozzleAnimation = new NozzleAnimation();

	public FuelPumpBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	@Override
	public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
		flow = new ScrollOptionBehaviour<>(FlowDirection.class,
				Component.translatable("westernpump.gui.fuel_pump.flow_direction"), this, new FuelPumpValueBox());
		flow.withCallback(i -> onFlowChanged());
		behaviours.add(flow);
	}

	// --- fluid --------------------------------------------------------------

	public IFluidHandler getFluidCapability() {
		return buffer;
	}

	public FluidStack getBufferContents() {
		return buffer.getFluid();
	}

	// --- nozzle -------------------------------------------------------------

	public NozzleState getNozzleState() {
		return nozzleState;
	}

	@Nullable
	public UUID getHolder() {
		return holder;
	}

	public boolean isHeldBy(Player player) {
		return player.getUUID().equals(holder);
	}

	@Nullable
	public FuelEndpoint getTarget() {
		return target;
	}

	public void pickUpNozzle(Player player) {
		nozzleState = NozzleState.HELD;
		holder = player.getUUID();
		target = null;
		notifyUpdate();
	}

	/** Attaches the hose, held or not, and starts a new counter session. */
	public void attachTo(FuelEndpoint endpoint) {
		nozzleState = NozzleState.ATTACHED;
		target = endpoint;
		sessionMb = 0;
		lastSessionMb = 0;
		notifyUpdate();
	}

	public void returnNozzle() {
		nozzleState = NozzleState.RACKED;
		holder = null;
		target = null;
		HeldNozzleTracker.clearByPump(worldPosition);
		notifyUpdate();
	}

	public void detachAndRetract() {
		returnNozzle();
	}

	public boolean isInRange(FuelEndpoint endpoint) {
		return SubLevelSupport.distanceSqr(level, getHoseAnchor(), endpoint.localAnchor()) <= PumpConfig.maxHoseLengthSqr();
	}

	public NozzleAnimation nozzleAnimation() {
		return nozzleAnimation;
	}

	// --- flow ---------------------------------------------------------------

	public void setFlowDirection(FlowDirection direction) {
		flow.setValue(direction.ordinal());
	}

	/** The selector changed, here or on the value box: flip the arrows on the block and click. */
	private void onFlowChanged() {
		if (level == null || level.isClientSide)
			return;
		level.setBlock(worldPosition, getBlockState().setValue(FuelPumpBlock.REVERSED, flow.get() == FlowDirection.DRAIN), 3);
		playSound(ModSounds.PUMP_CLICK.get());
	}

	public Status getStatus() {
		if (getSpeed() == 0)
			return Status.UNPOWERED;
		if (nozzleState != NozzleState.ATTACHED)
			return Status.IDLE;
		return flow.get() == FlowDirection.DRAIN ? Status.DRAINING : Status.DISPENSING;
	}

	// --- geometry -----------------------------------------------------------

	public Direction getFacing() {
		return getBlockState().getValue(FuelPumpBlock.FACING);
	}

	public Vec3 getHoseAnchor() {
		return PumpGeometry.toWorld(worldPosition, getFacing(), PumpGeometry.SPIGOT_ANCHOR);
	}

	public Vec3 getHolsterInlet() {
		return PumpGeometry.toWorld(worldPosition, getFacing(), PumpGeometry.HOLSTER_INLET);
	}

	/** The counter between the last tick and this one, so the drums roll smoothly. */
	public double estimateSessionMb(float partialTicks) {
		return lastSessionMb + (sessionMb - lastSessionMb) * (double) partialTicks;
	}

	/** Both halves, and while the nozzle is out the hose too, down to where it sags lowest. */
	@Override
	public AABB createRenderBoundingBox() {
		AABB box = new AABB(worldPosition).expandTowards(0, 1, 0);
		Vec3 anchor = getHoseAnchor();
		if (nozzleState == NozzleState.HELD)
			return box.minmax(new AABB(anchor, anchor).inflate(PumpConfig.maxHoseLength));
		if (nozzleState == NozzleState.ATTACHED && target != null && level != null) {
			Vec3 end = target.worldAnchor(level);
			double sag = HoseCurve.between(anchor, end, 0).lowestPoint();
			return box.minmax(new AABB(anchor, end).inflate(PumpGeometry.NOZZLE_LENGTH))
					.minmax(new AABB(anchor, anchor.add(0, sag, 0)));
		}
		return box;
	}

	// --- ticking ------------------------------------------------------------

	@Override
	public void tick() {
		super.tick();
		lastSessionMb = sessionMb;
		if (level.isClientSide)
			return;
		checkSafety();
		if (getSpeed() == 0)
			return;

		IFluidHandler inlet = level.getCapability(Capabilities.FluidHandler.BLOCK, worldPosition.relative(INLET), INLET.getOpposite());
		IFluidHandler tank = nozzleState == NozzleState.ATTACHED && target != null ? target.resolveHandler(level) : null;
		int rate = PumpConfig.transferRate;
		if (flow.get() == FlowDirection.DRAIN) {
			count(move(tank, buffer, rate));
			move(buffer, inlet, rate);
			return;
		}
		move(inlet, buffer, rate);
		int moved = move(buffer, tank, rate);
		count(moved);
		if (tank != null && isFull(tank)) {
			if (moved > 0)
				playSound(ModSounds.PUMP_DING.get());
			if (PumpConfig.autoDetachWhenFull)
				detachAndRetract();
		}
	}

	/** Target gone, moved off its vehicle or out of reach: the hose lets go. A holder who walks too far drops the nozzle. */
	private void checkSafety() {
		if (nozzleState == NozzleState.ATTACHED
				&& (target == null || !target.isStillValid(level) || !isInRange(target))) {
			detachAndRetract();
		} else if (nozzleState == NozzleState.HELD && holder != null) {
			Player player = level.getPlayerByUUID(holder);
			if (player != null && SubLevelSupport.distanceSqr(level, getHoseAnchor(), player.position()) > PumpConfig.maxHoseLengthSqr())
				returnNozzle();
		}
	}

	private void count(int moved) {
		if (moved <= 0)
			return;
		sessionMb += moved;
		notifyUpdate();
	}

	/** Moves up to max mB; what leaves one side is exactly what the other takes. */
	private static int move(@Nullable IFluidHandler from, @Nullable IFluidHandler to, int max) {
		if (from == null || to == null)
			return 0;
		FluidStack offer = from.drain(max, FluidAction.SIMULATE);
		int accepted = offer.isEmpty() ? 0 : to.fill(offer, FluidAction.SIMULATE);
		if (accepted <= 0)
			return 0;
		return to.fill(from.drain(offer.copyWithAmount(accepted), FluidAction.EXECUTE), FluidAction.EXECUTE);
	}

	private static boolean isFull(IFluidHandler handler) {
		for (int i = 0; i < handler.getTanks(); i++)
			if (handler.getFluidInTank(i).getAmount() < handler.getTankCapacity(i))
				return false;
		return handler.getTanks() > 0;
	}

	private void playSound(SoundEvent sound) {
		level.playSound(null, worldPosition, sound, SoundSource.BLOCKS, 0.7f, 1.0f);
	}

	// --- save and sync ------------------------------------------------------

	@Override
	protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
		super.write(tag, registries, clientPacket);
		tag.putString("Nozzle", nozzleState.name());
		if (holder != null)
			tag.putUUID("Holder", holder);
		if (target != null)
			tag.put("Target", target.save(registries));
		tag.put("Buffer", buffer.writeToNBT(registries, new CompoundTag()));
		tag.putInt("Session", sessionMb);
	}

	@Override
	protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
		super.read(tag, registries, clientPacket);
		nozzleState = tag.contains("Nozzle") ? NozzleState.valueOf(tag.getString("Nozzle")) : NozzleState.RACKED;
		holder = tag.hasUUID("Holder") ? tag.getUUID("Holder") : null;
		target = FuelEndpoint.load(tag.getCompound("Target"));
		buffer.readFromNBT(registries, tag.getCompound("Buffer"));
		sessionMb = tag.getInt("Session");
		// Only a client reads the client packet; it tells the client who holds this nozzle.
		if (clientPacket)
			ClientHeldNozzle.sync(worldPosition, holder, nozzleState);
	}
}

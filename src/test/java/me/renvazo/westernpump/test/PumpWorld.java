package me.renvazo.westernpump.test;

import com.mojang.authlib.GameProfile;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.kinetics.motor.CreativeMotorBlock;

import java.util.UUID;

import me.renvazo.westernpump.content.pump.FuelPumpBlockEntity;
import me.renvazo.westernpump.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/** The loaded mod, a fresh server level and a player in it, worked through the host's own paths. */
class PumpWorld {
	static {
		ModLoader.load();
	}

	final ServerLevel level = new ServerLevel();
	final Player player = player("a");

	Player player(String name) {
		Player p = new Player(level, new BlockPos(0, 64, 0), 180, new GameProfile(UUID.randomUUID(), name));
		level.players().add(p);
		return p;
	}

	BlockPos tank(BlockPos pos, int mB) {
		level.setBlock(pos, AllBlocks.FLUID_TANK.getDefaultState(), 3);
		handler(pos, Direction.UP).fill(new FluidStack(Fluids.WATER, mB), IFluidHandler.FluidAction.EXECUTE);
		return pos;
	}

	IFluidHandler handler(BlockPos pos, Direction side) {
		return level.getCapability(Capabilities.FluidHandler.BLOCK, pos, side);
	}

	int amount(BlockPos tank) {
		return handler(tank, Direction.UP).getFluidInTank(0).getAmount();
	}

	/** The player, facing north, uses a pump item on the top of the block at ground. */
	FuelPumpBlockEntity placePump(BlockPos ground) {
		player.setItemInHand(InteractionHand.MAIN_HAND, ModBlocks.FUEL_PUMP.asStack());
		click(player, ground);
		return (FuelPumpBlockEntity) level.getBlockEntity(ground.above());
	}

	void click(Player p, BlockPos pos) {
		BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
		ServerPlayerGameMode.useItemOn(p, level, p.getItemInHand(InteractionHand.MAIN_HAND), InteractionHand.MAIN_HAND, hit);
	}

	/** A cogwheel east of the pump's lower half, turned by a creative motor above it, which starts on the next tick. */
	void power(BlockPos lower) {
		level.setBlock(lower.east(), AllBlocks.COGWHEEL.getDefaultState(), 3);
		level.setBlock(lower.east().above(), AllBlocks.CREATIVE_MOTOR.getDefaultState().setValue(CreativeMotorBlock.FACING, Direction.DOWN), 3);
		tick(1);
	}

	void tick(int ticks) {
		for (int i = 0; i < ticks; i++)
			level.tick();
	}

	static String lastMessage(Player p) {
		return p.messages.get(p.messages.size() - 1).getString();
	}

	Object lastSound() {
		return level.sounds.get(level.sounds.size() - 1);
	}
}

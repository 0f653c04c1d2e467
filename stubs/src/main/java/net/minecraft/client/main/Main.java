// Stand-in for the game's start: loads the mods, then a player plays one fuelling session through the game's own paths, printed as it goes.
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.kinetics.motor.CreativeMotorBlock;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/**
 * Unlike the game's Main, which reads launch options and opens the client, this main takes two
 * optional numbers, the distance and the fuel, and plays a fixed fuelling session in a server
 * level with no client, printing the tanks every 20 ticks.
 */
public class Main {
	/** Arguments: the target's distance from the pump in blocks (5), the fuel in the source tank in mB (3000). */
	public static void main(String[] args) {
		int distance = args.length > 0 ? Integer.parseInt(args[0]) : 5;
		int fuel = args.length > 1 ? Integer.parseInt(args[1]) : 3000;
		ModLoader.load();
		ServerLevel level = new ServerLevel();
		Player player = new Player(level, new BlockPos(0, 64, 0), 180, new GameProfile(UUID.randomUUID(), "Player"));
		level.players().add(player);

		BlockPos source = new BlockPos(0, 64, -2), pump = source.above(), target = pump.offset(0, 0, -distance);
		level.setBlock(source, AllBlocks.FLUID_TANK.getDefaultState(), 3);
		tank(level, source).fill(new FluidStack(Fluids.WATER, fuel), IFluidHandler.FluidAction.EXECUTE);
		level.setBlock(target, AllBlocks.FLUID_TANK.getDefaultState(), 3);
		level.setBlock(pump.east(), AllBlocks.COGWHEEL.getDefaultState(), 3);
		level.setBlock(pump.east().above(), AllBlocks.CREATIVE_MOTOR.getDefaultState().setValue(CreativeMotorBlock.FACING, Direction.DOWN), 3);
		System.out.printf("A tank of %d mB, the target tank %d blocks away, a creative motor on the cog%n", fuel, distance);

		player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("westernpump:fuel_pump"))));
		use(player, source);
		System.out.println("Placed: " + level.getBlockState(pump));
		use(player, pump);
		use(player, target);
		for (int tick = 1; tick <= 100; tick++) {
			level.tick();
			if (tick % 20 == 0)
				System.out.printf("tick %3d: buffer %4d mB, target %4d mB, counter %4d mB%n", tick, tank(level, pump).getFluidInTank(0).getAmount(),
						tank(level, target).getFluidInTank(0).getAmount(), level.getBlockEntity(pump).saveWithFullMetadata(level.registryAccess()).getInt("Session"));
		}
		use(player, target);
	}

	static IFluidHandler tank(Level level, BlockPos pos) {
		return level.getCapability(Capabilities.FluidHandler.BLOCK, pos, Direction.DOWN);
	}

	/** A right-click with whatever is in hand on the top of a block, and what the action bar then shows. */
	static void use(Player player, BlockPos pos) {
		int seen = player.messages.size();
		ServerPlayerGameMode.useItemOn(player, player.level(), player.getItemInHand(InteractionHand.MAIN_HAND), InteractionHand.MAIN_HAND,
				new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
		player.messages.subList(seen, player.messages.size()).forEach(m -> System.out.println("[action bar] " + m.getString()));
	}
}

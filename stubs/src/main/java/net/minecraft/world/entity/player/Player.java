// Stand-in for Minecraft's Player; the messages it is shown are kept for a run to read.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
	/** Messages shown to this player, action-bar or chat, oldest first. */
	public final List<Component> messages = new ArrayList<>();

	public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
		super(level);
		uuid = profile.getId();
		setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
		setYRot(yRot);
	}

	public void displayClientMessage(Component message, boolean actionBar) {
		messages.add(message);
	}
}

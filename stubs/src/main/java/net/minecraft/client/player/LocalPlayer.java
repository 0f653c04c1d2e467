// Stand-in for Minecraft's LocalPlayer.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
	/**
	 * Unlike the game's constructor, this one needs no client or server connection.
	 */
	public LocalPlayer(ClientLevel level, BlockPos pos, float yRot, GameProfile profile) {
		super(level, pos, yRot, profile);
	}
}

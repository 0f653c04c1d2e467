/*
 * Checks the client side of the pump on a client level that is fed by the server block entities'
 * client packets. The checks cover which pump the local player holds, what the renderer draws for
 * the cog, nozzle, hose and counter drums, and the colour of the aiming trail. The instance
 * initialiser links the server world to the client level and sets the game's level and player. It
 * runs before the field initialisers below it, so placing the pump already leaves a client copy to
 * read. Each test acts through the server world and reads the results on the client.
 */
package me.renvazo.westernpump.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.AllBlocks;

import java.util.List;

import me.renvazo.westernpump.WesternPump;
import me.renvazo.westernpump.client.ClientHeldNozzle;
import me.renvazo.westernpump.content.pump.FuelPumpBlockEntity;
import me.renvazo.westernpump.content.pump.FuelPumpRenderer;
import me.renvazo.westernpump.registry.ModBlockEntities;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.CommonHooks;
import net.neoforged.neoforge.common.NeoForge;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** The client side, on a client level fed by the block entities' client packets. */
class ClientJobsTest {
	final PumpWorld w = new PumpWorld();
	final ClientLevel client = new ClientLevel();
	/**
	 * The local player shares the server player's UUID, so a packet naming the server player as
	 * holder marks this client player as the holder.
	 */
	final LocalPlayer me = new LocalPlayer(client, new BlockPos(0, 64, 0), 180, new GameProfile(w.player.getUUID(), "a"));
	final Minecraft mc = Minecraft.getInstance();

	{
		w.level.client = client;
		client.players().add(me);
		mc.level = client;
		mc.player = me;
	}

	/**
	 * The pump stands on this tank, which its downward inlet draws from. lower is the pump's lower
	 * half one block up.
	 */
	final BlockPos ground = w.tank(new BlockPos(0, 64, 2), 0);
	final BlockPos lower = ground.above();
	/**
	 * The target tank is three blocks from the lower half, well inside the default 12-block reach.
	 */
	final BlockPos near = w.tank(new BlockPos(0, 65, 6), 0);
	final FuelPumpBlockEntity serverPump = w.placePump(ground);
	/**
	 * This is the client copy of the pump, read from the client level and not from the server
	 * world.
	 */
	final FuelPumpBlockEntity pump = (FuelPumpBlockEntity) client.getBlockEntity(lower);

	@Test
	void syncFindsTheHeldPumpAndTheClientClaimsTheClick() {
		assertNull(ClientHeldNozzle.findOwnedPump(client, me));
		w.click(w.player, lower);
		assertSame(pump, ClientHeldNozzle.findHeldPump(client, me));
		BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(near), Direction.UP, near, false);
		// Cancelled means the client claims this click on a tank while it holds the nozzle.
		assertTrue(CommonHooks.onRightClickBlock(me, InteractionHand.MAIN_HAND, near, hit).isCanceled());
		w.click(w.player, lower);
		assertNull(ClientHeldNozzle.findOwnedPump(client, me));

		w.click(w.player, lower);
		// The nozzle is taken again before logout, so the null afterwards comes from logout
		// clearing the client record, not from a return.
		NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
		assertNull(ClientHeldNozzle.findOwnedPump(client, me));
	}

	@Test
	void rendersCogNozzleHoseAndDrumsAndBoundsTheHose() {
		BlockEntityRenderer<FuelPumpBlockEntity> renderer =
				BlockEntityRenderers.create(ModBlockEntities.FUEL_PUMP.get(), new BlockEntityRendererProvider.Context());
		// Renderer vertices are relative to the lower half's corner, so origin is added before
		// comparing them with world positions.
		Vec3 origin = Vec3.atLowerCornerOf(lower);
		MultiBufferSource.BufferSource frame = draw(renderer);
		// With the nozzle racked there is exactly one entry for each of these render types, and
		// the hose ends at the holster inlet.
		assertEquals(1, frame.vertices.get(RenderType.solid()).size());
		assertEquals(1, frame.vertices.get(RenderType.cutoutMipped()).size());
		assertClose(pump.getHolsterInlet(), hoseEnd(frame).add(origin));

		w.click(w.player, lower);
		// Right after pickup the hose still ends at the holster. Only after eight client ticks has
		// it reached the hand pose, so the move is animated over ticks.
		assertClose(pump.getHolsterInlet(), hoseEnd(draw(renderer)).add(origin));
		tickClient(8);
		assertClose(FuelPumpRenderer.handPose(me, 0).inlet(), hoseEnd(draw(renderer)).add(origin));

		w.power(lower);
		w.click(w.player, near);
		w.tank(ground, 150);
		w.tick(3);
		draw(renderer);
		tickClient(8);
		frame = draw(renderer);
		// Three powered ticks with 150 mB in the ground tank move 50 mB a tick into near. The hose
		// end then settles at the tank's top face plus 0.77.
		assertClose(Vec3.atCenterOf(near).add(0, 0.5 + 0.77, 0), hoseEnd(frame).add(origin));
		List<float[]> drums = frame.vertices.get(RenderType.entityCutout(WesternPump.asResource("textures/special/fuel_pump_drum.png")));
		// 150 mB on the counter gives (0.15 * 6 + 1) / 60 on the first drum's texture coordinate
		// and 1/60 on the fifth.
		assertEquals((0.15f * 6 + 1) / 60, drums.get(0)[4], 1e-5);
		assertEquals(1f / 60, drums.get(4)[4], 1e-5);
		AABB bounds = renderer.getRenderBoundingBox(pump);
		// Every hose vertex must fall inside the render bounds, including the sagging middle of
		// the attached hose.
		for (float[] v : hose(frame))
			assertTrue(bounds.contains(new Vec3(v[0], v[1], v[2]).add(origin)));
	}

	@Test
	void aimTrailIsGreenOnATankAmberOnABlockAndRedOutOfRange() {
		w.click(w.player, lower);
		// Red channel 0.33 over the tank in range, then 1.0 over a cogwheel with no tank and over
		// a tank far past the reach. That last trail's green channel is 0.25.
		assertTrail(near, 0.33f);
		BlockPos block = new BlockPos(2, 65, 6);
		w.level.setBlock(block, AllBlocks.COGWHEEL.getDefaultState(), 3);
		assertTrail(block, 1.0f);
		assertTrail(w.tank(new BlockPos(0, 65, 30), 0), 1.0f);
		assertEquals(0.25f, ((DustParticleOptions) client.particles.get(0).options()).getColor().y);
	}

	/**
	 * Aims by setting the client hit result and runs one client tick to emit the trail. It then
	 * checks the first particle's red channel and that the last particle lies within a block of
	 * the target's top face.
	 */
	void assertTrail(BlockPos pos, float red) {
		client.particles.clear();
		mc.hitResult = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
		NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
		List<Level.Particle> trail = client.particles;
		Vector3f colour = ((DustParticleOptions) trail.get(0).options()).getColor();
		assertEquals(red, colour.x);
		assertTrue(trail.get(trail.size() - 1).pos().distanceTo(Vec3.atCenterOf(pos).add(0, 0.5, 0)) < 1);
	}

	MultiBufferSource.BufferSource draw(BlockEntityRenderer<FuelPumpBlockEntity> renderer) {
		// Fresh buffers on each call, so a frame's vertex lists hold only that frame, rendered at
		// partial tick 0.
		MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
		renderer.render(pump, 0, new PoseStack(), buffers, 0, 0);
		return buffers;
	}

	void tickClient(int ticks) {
		for (int i = 0; i < ticks; i++)
			client.tick();
	}

	List<float[]> hose(MultiBufferSource.BufferSource frame) {
		return frame.vertices.get(RenderType.entityCutoutNoCull(WesternPump.asResource("textures/special/fuel_pump_hose.png")));
	}

	/** The end cap is the last four vertices of the hose; its centre is the nozzle inlet. */
	Vec3 hoseEnd(MultiBufferSource.BufferSource frame) {
		List<float[]> v = hose(frame);
		Vec3 sum = Vec3.ZERO;
		// Averages the last four vertices. subList throws if the hose has fewer than four.
		for (float[] p : v.subList(v.size() - 4, v.size()))
			sum = sum.add(p[0], p[1], p[2]);
		return sum.scale(0.25);
	}

	static void assertClose(Vec3 expected, Vec3 actual) {
		// The tolerance is a thousandth of a block.
		assertTrue(expected.distanceTo(actual) < 1e-3);
	}
}

package me.renvazo.westernpump.content.pump;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.simibubi.create.AllPartialModels;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityRenderer;
import com.simibubi.create.foundation.blockEntity.renderer.SafeBlockEntityRenderer;

import me.renvazo.westernpump.WesternPump;
import me.renvazo.westernpump.client.ModPartialModels;
import me.renvazo.westernpump.content.hose.FuelEndpoint;
import me.renvazo.westernpump.content.hose.HoseCurve;

import net.createmod.catnip.animation.AnimationTickHolder;
import net.createmod.catnip.render.CachedBuffers;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class FuelPumpRenderer extends SafeBlockEntityRenderer<FuelPumpBlockEntity> {

	private static final ResourceLocation HOSE_TEXTURE =
		WesternPump.asResource("textures/special/fuel_pump_hose.png");
	private static final ResourceLocation FERRULE_TEXTURE =
		WesternPump.asResource("textures/special/fuel_pump_ferrule.png");
	private static final ResourceLocation DRUM_TEXTURE =
		WesternPump.asResource("textures/special/fuel_pump_drum.png");

	private static final float HOSE_RADIUS = 0.085f;
	/**
	 * This is 1.35 times HOSE_RADIUS (0.085 × 1.35 = 0.11475), so the ferrule sits proud of the
	 * hose.
	 */
	private static final float FERRULE_RADIUS = 0.1147500f;
	private static final float FERRULE_LENGTH = 0.110f;

	private static final int CAP_R = 24, CAP_G = 22, CAP_B = 20;

	/* Hose segment length in blocks for each level of detail. */
	private static final double[] SEGMENT_LENGTH = {0.25, 0.75, 2.0};

	/** Sides of the hose cross-section. */
	private static final int RING_SIDES = 4;

	/* Squared camera distance to the nearer hose end where the LOD steps up: 32 / 64 blocks. */
	private static final double LOD1_DISTANCE_SQR = 32.0 * 32.0;
	private static final double LOD2_DISTANCE_SQR = 64.0 * 64.0;

	/** Texture layout: one 6px tall cell per digit. */
	private static final int DRUM_TEX_W = 8;
	/**
	 * The strip is ten 6px cells stacked (10 × 6 = 60). Each digit fills 5 of a cell's rows and 3
	 * of the strip's 8 columns.
	 */
	private static final int DRUM_TEX_H = 60;
	private static final int DRUM_CELL = 6;
	private static final int DRUM_DIGIT_H = 5;
	private static final int DRUM_DIGIT_W = 3;

	/** Drum x positions in pixels, least significant drum first. */
	private static final double[] DRUM_X = {2.5, 6.5, 10.5};
	/**
	 * These are in pixels and are divided by 16 to get block units when drawn.
	 */
	private static final double DRUM_Y0 = 6.0;
	private static final double DRUM_Y1 = 11.0;
	private static final double DRUM_Z = 0.5;

	public FuelPumpRenderer(BlockEntityRendererProvider.Context context) {}

	@Override
	protected void renderSafe(
		FuelPumpBlockEntity pump,
		float partialTicks,
		PoseStack ms,
		MultiBufferSource buffer,
		int light,
		int overlay
	) {
		Level level = pump.getLevel();
		if (level == null) return;

		BlockPos origin = pump.getBlockPos();
		Direction dir = pump.getFacing();
		Vec3 anchor = pump.getHoseAnchor();

		// This is only the target pose. The nozzle animation eases the drawn pose toward it over
		// render time.
		NozzleAnimation.Pose target = restingPose(pump, level, dir, partialTicks);
		NozzleAnimation.Pose pose =
			pump.nozzleAnimation().update(pump.getNozzleState(), target, AnimationTickHolder.getRenderTime(level));

		renderCog(ms, buffer, pump, light);
		renderNozzle(ms, buffer, pump, pose, origin, light);
		renderHose(ms, buffer, level, anchor, pose.inlet(), origin, light);
		renderDrums(ms, buffer, pump, dir, partialTicks, light);
	}

	private void renderCog(PoseStack ms, MultiBufferSource buffer, FuelPumpBlockEntity pump, int light) {
		KineticBlockEntityRenderer.standardKineticRotationTransform(
				CachedBuffers.partial(AllPartialModels.SHAFTLESS_COGWHEEL, pump.getBlockState()), pump, light)
			.renderInto(ms, buffer.getBuffer(RenderType.solid()));
	}

	/** Where the nozzle should be: in the holding player's hand, on the endpoint, or holstered. */
	private NozzleAnimation.Pose restingPose(
		FuelPumpBlockEntity pump,
		Level level,
		Direction dir,
		float partialTicks
	) {
		FuelPumpBlockEntity.NozzleState state = pump.getNozzleState();
		NozzleAnimation.Pose resting = holsterPose(pump, dir);

		if (state == FuelPumpBlockEntity.NozzleState.HELD) {
			// The holder's UUID may not resolve to a loaded player. In that case the nozzle is
			// drawn holstered.
			Player holder = pump.getHolder() == null ? null : level.getPlayerByUUID(pump.getHolder());
			return holder == null ? resting : handPose(holder, partialTicks);
		}

		if (state == FuelPumpBlockEntity.NozzleState.ATTACHED) {
			FuelEndpoint target = pump.getTarget();
			// If the target is unloaded or missing, the nozzle is drawn holstered rather than
			// pointing at stale coordinates.
			if (target == null || !level.isLoaded(target.pos())) return resting;

			/* Stand the nozzle off along the face normal, pointing the spout into the face. */
			Vec3 face = target.renderAnchor(level, partialTicks);
			Vec3 normal = target.renderNormal(level, partialTicks).normalize();
			// The inlet stands 0.6875 blocks off a horizontal face and 0.77 off a vertical one.
			double neck = target.side().getAxis().isHorizontal() ? -0.0625 : 0.020;
			Vec3 inlet = face.add(normal.scale(0.750 + neck));
			Vec3 spout = normal.scale(-1.0);
			/* On a vertical face the up vector is the direction back to the hose anchor,
			   projected into the face plane. */
			Vec3 up;
			if (target.side().getAxis().isVertical()) {
				Vec3 surfaceUp = target.renderUp(level, partialTicks).normalize();
				Vec3 bend = pump.getHoseAnchor().subtract(face);
				// Removing the component along surfaceUp leaves only the part of the anchor
				// direction that lies in the face plane.
				up = bend.subtract(surfaceUp.scale(bend.dot(surfaceUp)));
			} else {
				up = target.renderUp(level, partialTicks);
			}
			return new NozzleAnimation.Pose(inlet, spout, up);
		}

		return resting;
	}

	/** Holstered: spout pointing down. */
	private NozzleAnimation.Pose holsterPose(FuelPumpBlockEntity pump, Direction dir) {
		return new NozzleAnimation.Pose(pump.getHolsterInlet(),
			new Vec3(0, -1, 0),
			PumpGeometry.rotate(dir, new Vec3(0, 0, 1)));
	}

	/** Held: in front of the player, to the right of the view and a little below eye level. */
	public static NozzleAnimation.Pose handPose(Player player, float partialTicks) {
		Vec3 eye = player.getEyePosition(partialTicks);
		Vec3 forward = player.getViewVector(partialTicks);
		Vec3 right = forward.cross(new Vec3(0, 1, 0));
		// When looking straight up or down, forward × up is near zero, so world X stands in.
		if (right.lengthSqr() < 1.0e-6) right = new Vec3(1, 0, 0);
		right = right.normalize();
		// The inlet is 0.45 forward, 0.32 to the right and 0.30 down from the eye.
		Vec3 inlet = eye.add(forward.scale(0.45)).add(right.scale(0.32)).add(0.0, -0.30, 0.0);
		return new NozzleAnimation.Pose(inlet, forward, new Vec3(0, 1, 0));
	}

	private void renderNozzle(
		PoseStack ms,
		MultiBufferSource buffer,
		FuelPumpBlockEntity pump,
		NozzleAnimation.Pose pose,
		BlockPos origin,
		int pumpLight
	) {
		Level level = pump.getLevel();
		/* The pose is in world space; make it relative to the pump's block origin. */
		Vec3 rel = pose.inlet().subtract(origin.getX(), origin.getY(), origin.getZ());

		Vec3 y = pose.spout().scale(-1); // model's +Y axis, opposite the spout
		Vec3 z = pose.up(); // model's +Z axis
		// y × z completes a right-handed basis. JOML takes these vectors as matrix columns, so
		// model X/Y/Z map onto x/y/z.
		Vec3 x = y.cross(z); // +X axis

		Matrix3f rot =
			new Matrix3f(new Vector3f((float) x.x, (float) x.y, (float) x.z),
				new Vector3f((float) y.x, (float) y.y, (float) y.z),
				new Vector3f((float) z.x, (float) z.y, (float) z.z));

		ms.pushPose();
		ms.translate(rel.x, rel.y, rel.z);
		ms.mulPose(new Matrix4f().set(rot));
		// This moves the model's own inlet point onto the pose inlet, so the model turns about
		// that point.
		ms.translate(-PumpGeometry.NOZZLE_INLET_LOCAL.x,
			-PumpGeometry.NOZZLE_INLET_LOCAL.y,
			-PumpGeometry.NOZZLE_INLET_LOCAL.z);

		/* Light the nozzle where it actually is, which may be away from the pump. */
		int light = level == null ? pumpLight : lightAt(level, pose.inlet(), pumpLight);
		CachedBuffers.partial(ModPartialModels.NOZZLE, pump.getBlockState())
			.light(light)
			.renderInto(ms, buffer.getBuffer(RenderType.cutoutMipped()));
		ms.popPose();
	}

	private void renderHose(
		PoseStack ms,
		MultiBufferSource buffer,
		Level level,
		Vec3 start,
		Vec3 end,
		BlockPos origin,
		int pumpLight
	) {
		HoseCurve curve = HoseCurve.between(start, end, HOSE_RADIUS);
		// An invalid curve draws neither the hose nor its ferrules.
		if (!curve.valid) return;

		Vec3 camera = Minecraft.getInstance().gameRenderer.getMainCamera().getPosition();
		// Distance is measured to the nearer hose end, so a long hose with one end close still
		// gets full detail.
		double camDist = Math.min(camera.distanceToSqr(start), camera.distanceToSqr(end));
		int lod = camDist > LOD2_DISTANCE_SQR ? 2 : camDist > LOD1_DISTANCE_SQR ? 1 : 0;

		// The clamp allows 4 to 160 segments. For example, a 10-block hose gives 10 / 0.25 = 40
		// segments at LOD 0 but 10 / 2.0 = 5 at LOD 2. The points[1] and points[length - 2]
		// lookups below need at least two samples.
		int segments = Mth.clamp((int) Math.round(curve.length / SEGMENT_LENGTH[lod]), RING_SIDES, 160);
		Vec3[] points = curve.sample(segments);

		ms.pushPose();
		// Samples are relative to start, which is why lighting later adds worldStart back.
		ms.translate(start.x - origin.getX(), start.y - origin.getY(), start.z - origin.getZ());

		VertexConsumer hose = buffer.getBuffer(RenderType.entityCutoutNoCull(HOSE_TEXTURE));
		// The hose texture repeats once per block of length. The ferrules use 4.0, repeating four
		// times per block.
		sweepTube(ms, hose, points, RING_SIDES, HOSE_RADIUS, 1.0, level, start, pumpLight);

		VertexConsumer ferrule = buffer.getBuffer(RenderType.entityCutoutNoCull(FERRULE_TEXTURE));
		Vec3 pumpDir = direction(points[0], points[1]);
		Vec3 nozzleDir = direction(points[points.length - 2], points[points.length - 1]);
		Vec3 tip = points[points.length - 1];
		/* The ferrules use the hose's four sides. */
		sweepTube(ms, ferrule,
			new Vec3[] {points[0], points[0].add(pumpDir.scale(FERRULE_LENGTH))},
			RING_SIDES,
			FERRULE_RADIUS, 4.0, level, start, pumpLight);
		sweepTube(ms, ferrule,
			new Vec3[] {tip.subtract(nozzleDir.scale(FERRULE_LENGTH)), tip},
			RING_SIDES,
			FERRULE_RADIUS, 4.0, level, start, pumpLight);

		ms.popPose();
	}

	/** A tube along the given centreline: a ring at every sample plus flat caps. */
	private void sweepTube(
		PoseStack ms,
		VertexConsumer consumer,
		Vec3[] points,
		int sides,
		float radius,
		double uPerBlock,
		Level level,
		Vec3 worldStart,
		int pumpLight
	) {
		Matrix4f matrix = ms.last().pose();

		/* Seed the frame with world up, or world X when the tube starts near vertical. */
		Vec3 up = new Vec3(0, 1, 0);
		Vec3 firstDir = direction(points[0], points[1]);
		// Seeding with world up when the tube starts almost vertical would give a near-zero side
		// vector.
		if (Math.abs(firstDir.dot(up)) > 0.95) up = new Vec3(1, 0, 0);
		Vec3[] firstRing = null, prevRing = null;
		Vec3[] prevNormals = null;
		double prevU = 0;
		int firstLight = pumpLight, prevLight = pumpLight;
		double length = 0;

		for (int i = 0; i < points.length; i++) {
			Vec3 dir = i == 0 ? firstDir : direction(points[i - 1], points[i]);
			if (i > 0) length += points[i].distanceTo(points[i - 1]);

			/* Carry the previous up vector along so the frame twists smoothly; fall back
			   to world X/Z when dir is parallel to it. */
			Vec3 side = dir.cross(up);
			if (side.lengthSqr() < 1.0e-6) {
				side = dir.cross(new Vec3(1, 0, 0));
				if (side.lengthSqr() < 1.0e-6) side = dir.cross(new Vec3(0, 0, 1));
			}
			side = side.normalize();
			// Up is rebuilt perpendicular to the current direction each ring. This keeps the frame
			// orthogonal while it follows the curve.
			up = side.cross(dir).normalize();

			Vec3[] ring = new Vec3[sides];
			/* Corners sit on the circumradius so the flat faces lie at the given radius;
			   one outward normal per face. */
			Vec3[] normals = new Vec3[sides];
			// With 4 sides, cos(π/4) ≈ 0.707, so 0.085 becomes ≈ 0.120 at the corners.
			double circumradius = radius / Math.cos(Math.PI / sides);
			for (int s = 0; s < sides; s++) {
				// Corners sit half a step either side of each face angle. Face s therefore spans
				// ring[s] to ring[s+1] and normals[s] points at its middle. Face 0 points along
				// -up.
				double vertexAngle = 2 * Math.PI * (s - 0.5) / sides - Math.PI / 2;
				double faceAngle = 2 * Math.PI * s / sides - Math.PI / 2;
				ring[s] = points[i].add(side.scale(Math.cos(vertexAngle))
					.add(up.scale(Math.sin(vertexAngle)))
					.scale(circumradius));
				normals[s] = side.scale(Math.cos(faceAngle)).add(up.scale(Math.sin(faceAngle)));
			}

			double u = length * uPerBlock;
			/* Sample the light at every ring, since the tube leaves the pump's block quickly. */
			int light = lightAt(level, worldStart.add(points[i]), pumpLight);
			if (prevRing != null) {
				for (int s = 0; s < sides; s++) {
					int s2 = (s + 1) % sides;
					// V runs 0..1 once around the tube, one 1/sides band per face.
					float v0 = (float) s / sides, v1 = (float) (s + 1) / sides;
					vertex(matrix, consumer, prevRing[s], (float) prevU, v0, prevLight, prevNormals[s]);
					vertex(matrix, consumer, ring[s], (float) u, v0, light, normals[s]);
					vertex(matrix, consumer, ring[s2], (float) u, v1, light, normals[s]);
					// Both edges of a quad use that face's normal from their own ring, which gives
					// flat shading per face.
					vertex(matrix, consumer, prevRing[s2], (float) prevU, v1, prevLight, prevNormals[s]);
				}
			}
			if (firstRing == null) {
				firstRing = ring;
				firstLight = light;
			}
			prevRing = ring;
			prevNormals = normals;
			prevU = u;
			prevLight = light;
		}

		// Both rings are set whenever points is non-empty. The caps face backward at the start and
		// forward at the end.
		if (firstRing != null && prevRing != null) {
			cap(matrix, consumer, firstRing, firstDir.scale(-1), firstLight);
			cap(matrix, consumer, prevRing, direction(points[points.length - 2], points[points.length - 1]), prevLight);
		}
	}

	private static void cap(Matrix4f matrix, VertexConsumer consumer, Vec3[] ring, Vec3 outward, int light) {
		// This always draws RING_SIDES vertices as one quad, so every tube passed in must have
		// exactly RING_SIDES sides.
		for (int s = 0; s < RING_SIDES; s++) {
			Vec3 v = ring[s];
			consumer.addVertex(matrix, (float) v.x, (float) v.y, (float) v.z)
				.setColor(CAP_R, CAP_G, CAP_B, 255)
				.setUv(0.02f, 0.02f)
				.setOverlay(OverlayTexture.NO_OVERLAY)
				.setLight(light)
				.setNormal((float) outward.x, (float) outward.y, (float) outward.z);
		}
	}

	private static Vec3 direction(Vec3 from, Vec3 to) {
		Vec3 d = to.subtract(from);
		// A zero-length step falls back to straight down instead of producing a NaN from
		// normalize.
		return d.lengthSqr() < 1.0e-10 ? new Vec3(0, -1, 0) : d.normalize();
	}

	/** The packed light at a world position, or the fallback when that cell is not loaded. */
	private static int lightAt(Level level, Vec3 worldPos, int fallback) {
		BlockPos pos = BlockPos.containing(worldPos);
		if (!level.isLoaded(pos)) return fallback;
		return LightTexture.pack(level.getBrightness(LightLayer.BLOCK, pos),
			level.getBrightness(LightLayer.SKY, pos));
	}

	private static void vertex(
		Matrix4f matrix,
		VertexConsumer consumer,
		Vec3 position,
		float u,
		float v,
		int light,
		Vec3 normal
	) {
		consumer.addVertex(matrix, (float) position.x, (float) position.y, (float) position.z)
			.setColor(255, 255, 255, 255)
			.setUv(u, v)
			.setOverlay(OverlayTexture.NO_OVERLAY)
			.setLight(light)
			.setNormal((float) normal.x, (float) normal.y, (float) normal.z);
	}

	/** The dispensed-volume counter: three rolling drums driven by the session total. */
	private void renderDrums(
		PoseStack ms,
		MultiBufferSource buffer,
		FuelPumpBlockEntity pump,
		Direction dir,
		float partialTicks,
		int light
	) {
		// The session amount is in mB. For example, 2500 mB gives 2.5 on the counter.
		double buckets = pump.estimateSessionMb(partialTicks) / 1000.0;
		double[] scroll = odometer(buckets, DRUM_X.length);

		ms.pushPose();
		// The turn happens about the block centre. The drums then sit in the block above the
		// pump's origin.
		ms.translate(0.5, 0.0, 0.5);
		ms.mulPose(Axis.YP.rotationDegrees(-PumpGeometry.yRotationDegrees(dir)));
		/* Back to the block corner, one block up. */
		ms.translate(-0.5, 1.0, -0.5);
		Matrix4f pose = ms.last().pose();
		VertexConsumer consumer = buffer.getBuffer(RenderType.entityCutout(DRUM_TEXTURE));
		for (int i = 0; i < DRUM_X.length; i++)
			drawDrumFace(pose, consumer, DRUM_X[i], scroll[i] * DRUM_CELL + 1.0, light);
		ms.popPose();
	}

	/** Drum heights (0–10 each): least significant first, with mechanical carry between them. */
	private static double[] odometer(double value, int drums) {
		double[] out = new double[drums];
		// Negative values read as zero. Above 999 the drums wrap, because each digit is taken
		// modulo 10.
		double v = Math.max(0, value);
		double partial = v % 1.0;
		for (int i = 0; i < drums; i++) {
			double scale = v / Math.pow(10, i);
			int digit = (int) Math.floor(scale) % 10;
			if (i == 0) {
				out[i] = digit + partial;
			} else {
				/* Drum i starts rolling only once drum i-1 is on 9. */
				double below = out[i - 1];
				// For example, 19.4 gives 9.4 on drum 0 and 1.4 on drum 1. The tens drum moves
				// through the last unit before its digit changes.
				double carry = below >= 9.0 ? below - 9.0 : 0.0;
				out[i] = digit + carry;
			}
		}
		return out;
	}

	private static void drawDrumFace(Matrix4f pose, VertexConsumer consumer, double xPx, double vTopPx, int light) {
		/* A window sliding off the strip's bottom continues from its top, so the drum wraps. */
		double vTop = vTopPx % DRUM_TEX_H;
		double vBottom = vTop + DRUM_DIGIT_H;

		double x0 = xPx / 16.0, x1 = (xPx + DRUM_DIGIT_W) / 16.0;
		double y1 = DRUM_Y1 / 16.0, y0 = DRUM_Y0 / 16.0;
		double z = DRUM_Z / 16.0;

		if (vBottom <= DRUM_TEX_H) {
			drumQuad(pose, consumer, x0, x1, y1, y0, z, vTop, vBottom, light);
		} else {
			double topBit = DRUM_TEX_H - vTop;
			double ySplit = y1 - (y1 - y0) * (topBit / DRUM_DIGIT_H);
			drumQuad(pose, consumer, x0, x1, y1, ySplit, z, vTop, DRUM_TEX_H, light);
			drumQuad(pose, consumer, x0, x1, ySplit, y0, z, 0.0, vBottom - DRUM_TEX_H, light);
		}
	}

	/**
	 * A quad spanning texture rows vTopPx..vBottomPx on the cell strip, mirrored in U.
	 */
	private static void drumQuad(
		Matrix4f pose,
		VertexConsumer consumer,
		double x0,
		double x1,
		double yTop,
		double yBottom,
		double z,
		double vTopPx,
		double vBottomPx,
		int light
	) {
		// U covers 3/8 of the strip width. The x1 edge takes U 0, which mirrors the digit.
		float u0 = 0f, u1 = (float) DRUM_DIGIT_W / DRUM_TEX_W;
		float v0 = (float) (vTopPx / DRUM_TEX_H), v1 = (float) (vBottomPx / DRUM_TEX_H);
		Vec3 n = new Vec3(0, 0, -1);

		vertex(pose, consumer, new Vec3(x1, yTop, z), u0, v0, light, n);
		vertex(pose, consumer, new Vec3(x1, yBottom, z), u0, v1, light, n);
		vertex(pose, consumer, new Vec3(x0, yBottom, z), u1, v1, light, n);
		vertex(pose, consumer, new Vec3(x0, yTop, z), u1, v0, light, n);
	}

	@Override
	public boolean shouldRenderOffScreen(FuelPumpBlockEntity pump) {
		/* The hose and nozzle can reach far from the pump, so only a racked nozzle may skip. */
		return pump.getNozzleState() != FuelPumpBlockEntity.NozzleState.RACKED;
	}

	@Override
	public @NotNull AABB getRenderBoundingBox(@NotNull FuelPumpBlockEntity pump) {
		return pump.createRenderBoundingBox();
	}

	@Override
	public int getViewDistance() {
		// Past 96 blocks this renderer is skipped. LOD 2 therefore only covers hoses whose nearer
		// end is between 64 and about 96 blocks away.
		return 96;
	}
}

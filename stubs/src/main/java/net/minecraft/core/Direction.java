// Stand-in for Minecraft's Direction, in the game's 3D data order.
package net.minecraft.core;

public enum Direction {
	DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

	private final Vec3i normal;

	Direction(int x, int y, int z) {
		this.normal = new Vec3i(x, y, z);
	}

	public Vec3i getNormal() {
		return normal;
	}

	public int get3DDataValue() {
		return ordinal();
	}

	public static Direction from3DDataValue(int value) {
		// A negative value wraps with floorMod here, so -1 gives EAST, where the game takes the
		// absolute remainder and gives UP.
		return values()[Math.floorMod(value, 6)];
	}

	public Direction getOpposite() {
		return values()[ordinal() ^ 1];
	}

	public Axis getAxis() {
		return normal.getX() != 0 ? Axis.X : normal.getY() != 0 ? Axis.Y : Axis.Z;
	}

	/** South is 0 degrees, turning through west, north and east. */
	public static Direction fromYRot(double yRot) {
		return new Direction[] {SOUTH, WEST, NORTH, EAST}[Math.floorMod((int) Math.floor(yRot / 90.0 + 0.5), 4)];
	}

	public enum Axis {
		X, Y, Z;

		public boolean isVertical() {
			return this == Y;
		}

		public boolean isHorizontal() {
			return this != Y;
		}
	}
}

// Stand-in for Minecraft: a block position.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public int m_123341_() { return x; }
    public int m_123342_() { return y; }
    public int m_123343_() { return z; }

    public BlockPos m_7918_(int dx, int dy, int dz) {
        return new BlockPos(x + dx, y + dy, z + dz);
    }

    /**
     * Minecraft's BlockPos has no along method; this stub adds one.
     */
    public BlockPos along(Direction.Axis axis, int n) {
        return m_7918_(axis == Direction.Axis.X ? n : 0, axis == Direction.Axis.Y ? n : 0, axis == Direction.Axis.Z ? n : 0);
    }

    public double m_123331_(BlockPos other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }
}

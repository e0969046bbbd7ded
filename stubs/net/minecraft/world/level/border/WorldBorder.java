// Stand-in for Minecraft: a square world border around 0,0.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
    public double size = 5.9999968E7;

    public boolean m_61937_(BlockPos pos) {
        double half = size / 2;
        return pos.x() + 1 > -half && pos.x() < half && pos.z() + 1 > -half && pos.z() < half;
    }
}

// Stand-in for Minecraft: a block state; only nether-portal states carry the horizontal axis.
package net.minecraft.world.level.block.state;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;

public record BlockState(Block block, Direction.Axis axis) {
    public Block m_60734_() {
        return block;
    }

    /**
     * Ignores the property name, unlike Minecraft.
     */
    public boolean m_61138_(String property) {
        return axis != null;
    }

    public Direction.Axis m_61143_(String property) {
        return axis;
    }
}

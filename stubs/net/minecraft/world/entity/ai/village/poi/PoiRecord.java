// Stand-in for Minecraft: one point of interest.
package net.minecraft.world.entity.ai.village.poi;

import net.minecraft.core.BlockPos;

public record PoiRecord(BlockPos pos, PoiTypes type) {
    public BlockPos m_27257_() {
        return pos;
    }
}

// Stand-in for Minecraft: the points of interest of a level, kept in step with its blocks.
package net.minecraft.world.entity.ai.village.poi;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public class PoiManager {
    public enum Occupancy { ANY }

    private final Map<BlockPos, PoiRecord> records = new LinkedHashMap<>();

    public void setPortal(BlockPos pos, boolean portal) {
        if (portal) records.put(pos, new PoiRecord(pos, PoiTypes.f_218064_));
        else records.remove(pos);
    }

    // Every record is loaded already.
    public void m_27056_(ServerLevel level, BlockPos pos, int radius) {
    }

    /**
     * Ignores occupancy, which matches Minecraft only for ANY, the one value this stub defines.
     */
    public Stream<PoiRecord> m_27166_(Predicate<PoiTypes> type, BlockPos pos, int radius, Occupancy occupancy) {
        return records.values().stream().filter(r -> type.test(r.type())
                && Math.abs(r.pos().x() - pos.x()) <= radius && Math.abs(r.pos().z() - pos.z()) <= radius);
    }
}

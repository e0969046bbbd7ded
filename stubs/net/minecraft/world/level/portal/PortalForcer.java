// Stand-in for Minecraft: the game's own portal search and portal build, done plainly.
package net.minecraft.world.level.portal;

import java.util.*;
import net.minecraft.BlockUtil;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.ai.village.poi.*;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import static net.minecraft.world.level.block.state.properties.BlockStateProperties.f_61364_;

public class PortalForcer {
    private final ServerLevel f_77648_;

    public PortalForcer(ServerLevel level) {
        this.f_77648_ = level;
    }

    /**
     * Unlike Minecraft, no POI load step runs before the search.
     */
    public Optional<BlockUtil.FoundRectangle> findPortalAround(BlockPos pos, boolean isNether, WorldBorder border) {
        int radius = isNether ? 16 : 128;
        return f_77648_.m_8904_().m_27166_(type -> type.m_203565_(PoiTypes.f_218064_), pos, radius, PoiManager.Occupancy.ANY)
                .map(PoiRecord::m_27257_)
                .filter(border::m_61937_)
                .sorted(Comparator.comparingDouble((BlockPos p) -> p.m_123331_(pos)).thenComparingInt(BlockPos::y))
                .filter(p -> f_77648_.m_8055_(p).m_61138_(f_61364_))
                .findFirst()
                .map(p -> {
                    f_77648_.m_7726_().m_8387_(TicketType.f_9447_, new ChunkPos(p), 3, p);
                    BlockState state = f_77648_.m_8055_(p);
                    return BlockUtil.m_124334_(p, state.m_61143_(f_61364_), 21,
                            Direction.Axis.Y, 21, q -> f_77648_.m_8055_(q).equals(state));
                });
    }

    // Frames a 2-wide, 3-high portal in obsidian, its interior's min corner at pos.
    public Optional<BlockUtil.FoundRectangle> createPortal(BlockPos pos, Direction.Axis axis) {
        // Heights are fixed here, where Minecraft reads the level's build limits. Minecraft also
        // searches around pos for open space before building.
        if (pos.y() - 1 < -64 || pos.y() + 3 > 319) return Optional.empty();
        BlockState portal = new BlockState(Blocks.NETHER_PORTAL, axis);
        for (int along = -1; along <= 2; along++) {
            for (int up = -1; up <= 3; up++) {
                boolean frame = along < 0 || along > 1 || up < 0 || up > 2;
                f_77648_.m_46597_(pos.along(axis, along).m_7918_(0, up, 0), frame ? Blocks.OBSIDIAN.m_49966_() : portal);
            }
        }
        return Optional.of(new BlockUtil.FoundRectangle(pos, 2, 3));
    }
}

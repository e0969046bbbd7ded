// Stand-in for Minecraft: a level's blocks, its POI records and the chunk tickets placed in it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel {
    public record Ticket(TicketType type, ChunkPos pos, int level, Object value) {}

    public final List<Ticket> tickets = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final PoiManager poiManager = new PoiManager();

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.m_49966_());
    }

    public void m_46597_(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
        poiManager.setPortal(pos, state.m_60734_() == Blocks.NETHER_PORTAL);
    }

    public PoiManager m_8904_() {
        return poiManager;
    }

    // The level is its own chunk source here.
    public ServerLevel m_7726_() {
        return this;
    }

    /**
     * Only records the ticket, unlike Minecraft's chunk source, which also loads the chunks the
     * ticket covers.
     */
    public void m_8387_(TicketType type, ChunkPos pos, int level, Object value) {
        tickets.add(new Ticket(type, pos, level, value));
    }
}

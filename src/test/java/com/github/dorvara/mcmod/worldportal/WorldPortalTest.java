/*
 * Checks the mod's portal search and build against the stubbed game. Each test works on its own
 * level and PortalForcer, because JUnit makes a new instance per test method, so stored PortalData
 * never carries over. frame builds portals with chosen corner blocks. search stores PortalData
 * under the fixed exit, then searches from that same position. The tests cover four things:
 * PortalManager's rectangle from every interior block, searches that keep only portals with the
 * configured corners, builds that place those corners, and the game's own choice when no
 * PortalData is stored at the asked position.
 */
package com.github.dorvara.mcmod.worldportal;

import static net.minecraft.core.registries.BuiltInRegistries.f_256975_;
import static net.minecraft.world.level.block.Blocks.*;
import static example.PortalTravelExample.*;
import static org.junit.jupiter.api.Assertions.*;

import architectury_inject_worldportal_common_55b85542078845439f2cfa20472edd73_edc3004ba92c3a909ce4acb4813654a6eec5a25c1e9dd2e96a0f7d071ed6ad47worldportalcommon004devjar.PlatformMethods;
import com.github.dorvara.mcmod.worldportal.base.IServerLevel;
import com.github.dorvara.mcmod.worldportal.portal.*;
import java.util.*;
import net.minecraft.BlockUtil.FoundRectangle;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.*;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.portal.PortalForcer;
import org.junit.jupiter.api.Test;

class WorldPortalTest {
    final ServerLevel level = new ServerLevel();
    final PortalForcer forcer = new PortalForcer(level);
    final ResourceLocation gold = f_256975_.m_7981_(GOLD_BLOCK), diamond = f_256975_.m_7981_(DIAMOND_BLOCK), obsidian = f_256975_.m_7981_(OBSIDIAN);
    final PortalData goldCorners = new PortalData(gold, gold, gold, gold);
    final BlockPos exit = new BlockPos(20, 64, 10);

    /**
     * The data is stored under exit, which is also the position findPortalAround gets, so the
     * search finds it. The result is only the found rectangle's min corner.
     */
    Optional<BlockPos> search(PortalData data, boolean isNether, double borderSize) {
        ((IServerLevel) level).worldportal$setPortalInfoData(exit, data);
        WorldBorder border = new WorldBorder();
        // size is the full width, so 40 keeps x and z from -20 through 19 inside the border.
        border.size = borderSize;
        return forcer.findPortalAround(exit, isNether, border).map(r -> r.f_124348_);
    }

    @Test
    void getPortalRectangleIsTheSameFromAnyBlockOfThePortal() {
        // The Z portal is built over the X one at the same exit. The X portal's leftover blocks
        // have a different axis, so their state differs and the rectangle stays 2 by 3.
        for (Direction.Axis axis : List.of(Direction.Axis.X, Direction.Axis.Z)) {
            forcer.createPortal(exit, axis);
            for (int along = 0; along < 2; along++) for (int up = 0; up < 3; up++) {
                // along 0 to 1 and up 0 to 2 visit all six interior blocks.
                BlockPos pos = exit.along(axis, along).m_7918_(0, up, 0);
                FoundRectangle rectangle = PortalManager.getPortalRectangle(level, pos, level.m_8055_(pos), axis);
                assertEquals(List.of(exit, 2, 3), List.of(rectangle.f_124348_, rectangle.f_124349_, rectangle.f_124350_));
            }
        }
    }

    @Test
    void theTargetPlatformIsForge() {
        assertEquals("forge", PlatformMethods.getCurrentTarget());
    }

    @Test
    void searchWithPortalDataOnlyTakesPortalsWithTheConfiguredCorners() {
        frame(level, new BlockPos(20, 64, 0), GOLD_BLOCK);
        frame(level, new BlockPos(22, 64, 5), DIAMOND_BLOCK);
        frame(level, new BlockPos(-10, 64, 0), GOLD_BLOCK);
        // With the Nether radius of 16 around (20,64,10), both (20,64,0) and (22,64,5) are in
        // reach. The diamond portal is nearer, at squared distance 29 against 100, yet only the
        // gold one matches the corners.
        assertEquals(Optional.of(new BlockPos(20, 64, 0)), search(goldCorners, true, 1e7));
        // Chunk (1,0) comes from 20>>4 and 0>>4. A single ticket means the rejected nearer portal
        // got none.
        assertEquals(List.of(new ServerLevel.Ticket(TicketType.f_9447_, new ChunkPos(1, 0), 3, new BlockPos(20, 64, 0))), level.tickets);
        // Only the top-right corner is set, so the diamond portal matches.
        assertEquals(Optional.of(new BlockPos(22, 64, 5)), search(new PortalData(null, null, null, diamond), true, 1e7));
        // Overworld radius 128 reaches x=-10, and border 40 leaves out x=20 and x=22.
        assertEquals(Optional.of(new BlockPos(-10, 64, 0)), search(goldCorners, false, 40));
        // Radius 16 misses x=-10, and the border removes x=20, so no portal is found.
        assertEquals(Optional.empty(), search(goldCorners, true, 40));
        // No framed portal has a diamond bottom-left with gold elsewhere. With PortalData set, a
        // mismatch gives empty instead of the game's pick.
        assertEquals(Optional.empty(), search(new PortalData(diamond, gold, gold, gold), false, 1e7));
    }

    @Test
    void buildWithPortalDataSetsTheConfiguredCorners() {
        ((IServerLevel) level).worldportal$setPortalInfoData(exit, new PortalData(gold, diamond, null, gold));
        // The data is stored under exit, the same position createPortal is then asked for.
        assertTrue(forcer.createPortal(exit, Direction.Axis.Z).isPresent());
        // The null top-left leaves the obsidian that the game's frame put there.
        assertEquals(List.of(gold, diamond, obsidian, gold), corners(level, exit));
        BlockPos tooHigh = new BlockPos(20, 318, 0);
        ((IServerLevel) level).worldportal$setPortalInfoData(tooHigh, goldCorners);
        // y 318 needs the frame to reach 321, above 319, so the build fails.
        assertEquals(Optional.empty(), forcer.createPortal(tooHigh, Direction.Axis.Z));
        // (20,317,-1) would be the bottom-left corner, so this checks that no corner block was
        // placed for the failed build.
        assertEquals(AIR, level.m_8055_(new BlockPos(20, 317, -1)).m_60734_());
    }

    @Test
    void withoutPortalDataTheGameDecides() {
        frame(level, new BlockPos(20, 64, 0), GOLD_BLOCK);
        frame(level, new BlockPos(22, 64, 5), DIAMOND_BLOCK);
        ((IServerLevel) level).worldportal$setPortalInfoData(new BlockPos(0, 64, 0), goldCorners);
        // Data is stored only at (0,64,0) and not at exit, so the search takes the nearest portal,
        // diamond at squared distance 29.
        assertEquals(new BlockPos(22, 64, 5), forcer.findPortalAround(exit, true, new WorldBorder()).get().f_124348_);
        forcer.createPortal(exit, Direction.Axis.Z);
        // Without data under exit, the build keeps obsidian at all four corners.
        assertEquals(List.of(obsidian, obsidian, obsidian, obsidian), corners(level, exit));
    }
}

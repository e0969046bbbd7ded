// The start: the game's part of portal travel into one level, printing what comes back.
package example;

import com.github.dorvara.mcmod.worldportal.base.IServerLevel;
import com.github.dorvara.mcmod.worldportal.portal.PortalData;
import java.util.*;
import net.minecraft.BlockUtil.FoundRectangle;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.portal.PortalForcer;
import static net.minecraft.core.registries.BuiltInRegistries.f_256975_;

public class PortalTravelExample {
    // A portal's frame corners, along its axis and up, from its interior's min corner.
    public static final int[][] CORNERS = {{-1, -1}, {2, -1}, {-1, 3}, {2, 3}};
    static final ServerLevel level = new ServerLevel();
    static final PortalForcer forcer = new PortalForcer(level);

    public static void main(String[] args) {
        frame(level, new BlockPos(10, 64, 0), Blocks.DIAMOND_BLOCK);
        frame(level, new BlockPos(40, 64, 0), Blocks.GOLD_BLOCK);
        ResourceLocation gold = f_256975_.m_7981_(Blocks.GOLD_BLOCK);
        PortalData data = new PortalData(gold, gold, gold, gold);
        System.out.println("With PortalData:");
        travel(new BlockPos(0, 64, 0), false, data);
        travel(new BlockPos(200, 64, 0), true, data);
        System.out.println("Without PortalData:");
        travel(new BlockPos(0, 64, 5), false, null);
        travel(new BlockPos(-200, 64, 0), true, null);
        level.tickets.forEach(ticket -> System.out.println("ticket: " + ticket));
    }

    // A player's portal along X: the game's frame, then other corner blocks.
    public static void frame(ServerLevel level, BlockPos min, Block corner) {
        new PortalForcer(level).createPortal(min, Direction.Axis.X);
        for (int[] at : CORNERS) level.m_46597_(min.m_7918_(at[0], at[1], 0), corner.m_49966_());
    }

    static void travel(BlockPos exit, boolean isNether, PortalData data) {
        if (data != null) ((IServerLevel) level).worldportal$setPortalInfoData(exit, data);
        Optional<FoundRectangle> found = forcer.findPortalAround(exit, isNether, new WorldBorder());
        System.out.println("findPortalAround(" + exit + ", " + isNether + ") -> " + describe(found));
        if (found.isPresent()) return;
        Optional<FoundRectangle> built = forcer.createPortal(exit, Direction.Axis.Z);
        System.out.println("createPortal(" + exit + ", Z) -> " + describe(built) + ", corners " + corners(level, exit));
    }

    // The corner blocks' ids of a portal along Z.
    public static List<ResourceLocation> corners(ServerLevel level, BlockPos min) {
        List<ResourceLocation> ids = new ArrayList<>();
        for (int[] at : CORNERS) ids.add(f_256975_.m_7981_(level.m_8055_(min.m_7918_(0, at[1], at[0])).m_60734_()));
        return ids;
    }

    static String describe(Optional<FoundRectangle> found) {
        return found.map(r -> "min " + r.f_124348_ + ", along axis " + r.f_124349_ + ", height " + r.f_124350_).orElse("empty");
    }
}

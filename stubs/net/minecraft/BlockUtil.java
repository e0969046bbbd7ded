// Stand-in for Minecraft: the rectangle search that portals use.
package net.minecraft;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockUtil {
    public static class FoundRectangle {
        public final BlockPos f_124348_;
        public final int f_124349_, f_124350_;

        public FoundRectangle(BlockPos minCorner, int axis1Size, int axis2Size) {
            f_124348_ = minCorner;
            f_124349_ = axis1Size;
            f_124350_ = axis2Size;
        }
    }

    /**
     * Assumes the matching blocks form a rectangle, unlike Minecraft, which finds the largest
     * rectangle around center.
     */
    public static FoundRectangle m_124334_(BlockPos center, Direction.Axis axis1, int limit1,
            Direction.Axis axis2, int limit2, Predicate<BlockPos> predicate) {
        BlockPos min = center;
        for (int i = 0; i < limit1 && predicate.test(min.along(axis1, -1)); i++) min = min.along(axis1, -1);
        for (int i = 0; i < limit2 && predicate.test(min.along(axis2, -1)); i++) min = min.along(axis2, -1);
        int size1 = 1;
        while (size1 < limit1 && predicate.test(min.along(axis1, size1))) size1++;
        int size2 = 1;
        while (size2 < limit2 && predicate.test(min.along(axis2, size2))) size2++;
        return new FoundRectangle(min, size1, size2);
    }
}

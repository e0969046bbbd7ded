/*
 * Finds a whole portal's rectangle from any one of its blocks, with the same rectangle call the
 * game's portal search makes.
 */
package com.github.dorvara.mcmod.worldportal.portal;

import net.minecraft.BlockUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

public class PortalManager {
    // The portal holding blockPos, found as the game finds it.
    public static BlockUtil.FoundRectangle getPortalRectangle(
            ServerLevel serverLevel, BlockPos blockPos, BlockState blockState, Direction.Axis axis
    ) {
        // Reaches up to 21 blocks along axis and up to 21 up, over blocks whose state equals
        // blockState. The test expects min corner exit and size 2 by 3 from all six interior
        // blocks.
        return BlockUtil.m_124334_(blockPos, axis, 21, Direction.Axis.Y, 21,
                blockPosX -> serverLevel.m_8055_(blockPosX).equals(blockState));
    }
}

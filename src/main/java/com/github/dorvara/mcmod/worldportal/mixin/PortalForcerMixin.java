/*
 * Changes how the portal forcer finds and builds a destination portal when the level has portal
 * data for the shared "virtualPos" position. In that case the search keeps only portal points
 * inside the world border whose portal rectangle has the configured blocks at its four outer frame
 * corners, and it picks the nearest one. Portal creation first runs the original method and then
 * writes those configured corner blocks around the new rectangle. When no portal data is found,
 * both methods defer to the original behaviour unchanged.
 */
package com.github.dorvara.mcmod.worldportal.mixin;

import com.github.dorvara.mcmod.worldportal.base.IServerLevel;
import com.github.dorvara.mcmod.worldportal.portal.PortalData;
import com.github.dorvara.mcmod.worldportal.portal.PortalManager;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.sugar.Share;
import com.llamalad7.mixinextras.sugar.ref.LocalRef;

import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.BlockUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.TicketType;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiRecord;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.portal.PortalForcer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(PortalForcer.class)
public abstract class PortalForcerMixin {
    /**
     * The level this forcer serves; every block read, point query and block write below goes
     * through it.
     */
    @Shadow @Final private ServerLevel f_77648_;

    /**
     * Returns the nearest qualifying portal rectangle, or an empty Optional if none qualifies; it
     * never falls back to the original search when portal data exists.
     */
    @WrapMethod(method = "findPortalAround")
    private Optional<BlockUtil.FoundRectangle> findPortalAroundProcess(
            BlockPos blockPos, boolean isNether, WorldBorder worldBorder,
            Operation<Optional<BlockUtil.FoundRectangle>> original,
            @Share(namespace = "worldportal_PortalForcer", value = "virtualPos") LocalRef<BlockPos> virtualPosRef
    ) {
        IServerLevel serverLevelX = (IServerLevel) this.f_77648_;
        // A null result means no portal data applies here, and control skips straight to the
        // original call at the end.
        PortalData portalData = serverLevelX.worldportal$getPortalInfoData(virtualPosRef.get());
        if (portalData != null) {
            // With isNether true the search covers 16 blocks around blockPos, otherwise 128.
            int searchRadius = isNether ? 16 : 128;

            PoiManager poiManager = this.f_77648_.m_8904_();
            poiManager.m_27056_(this.f_77648_, blockPos, searchRadius);

            // Both collections live for one call only: the rectangles seen so far, and the corner
            // check result keyed by each rectangle's minimum corner.
            List<BlockUtil.FoundRectangle> portalRectangles = new LinkedList<>();
            Map<BlockPos, Boolean> portalCornerPasses = new HashMap<>();

            Optional<PoiRecord> optional = poiManager
                    .m_27166_(
                            holder -> holder.m_203565_(PoiTypes.f_218064_),
                            blockPos, searchRadius, PoiManager.Occupancy.ANY
                    )
                    .filter(poiRecord -> {
                        BlockPos blockPosX = poiRecord.m_27257_();
                        // Points outside the world border are dropped before any block state is
                        // read.
                        return worldBorder.m_61937_(blockPosX);
                    })
                    .filter(poiRecord -> {
                        BlockPos blockPosX = poiRecord.m_27257_();
                        BlockUtil.FoundRectangle portalRectangle = null;
                        Direction.Axis axis = null;

                        // Reuse an already known portal rectangle containing this position
                        for (BlockUtil.FoundRectangle portalRectangleX : portalRectangles) {
                            BlockPos minCornerPos = portalRectangleX.f_124348_;
                            BlockState blockState = this.f_77648_.m_8055_(minCornerPos);

                            if (!blockState.m_61138_(BlockStateProperties.f_61364_)) continue;

                            axis = blockState.m_61143_(BlockStateProperties.f_61364_);

                            if (axis == Direction.Axis.X) {
                                if (blockPosX.m_123341_() < minCornerPos.m_123341_()) continue;

                                int axisSize = portalRectangleX.f_124349_;
                                if (blockPosX.m_123341_() > minCornerPos.m_123341_() + axisSize - 1) continue;
                            } else {
                                if (blockPosX.m_123343_() < minCornerPos.m_123343_()) continue;

                                int axisSize = portalRectangleX.f_124349_;
                                if (blockPosX.m_123343_() > minCornerPos.m_123343_() + axisSize - 1) continue;
                            }

                            if (blockPosX.m_123342_() < minCornerPos.m_123342_()) continue;

                            int axisSize = portalRectangleX.f_124350_;
                            if (blockPosX.m_123342_() > minCornerPos.m_123342_() + axisSize - 1) continue;

                            portalRectangle = portalRectangleX;
                        }

                        // No known rectangle holds this point, so it must carry the axis property
                        // itself. Its rectangle is computed once and remembered for later points
                        // of the same portal.
                        if (portalRectangle == null) {
                            BlockState blockState = this.f_77648_.m_8055_(blockPosX);
                            if (!blockState.m_61138_(BlockStateProperties.f_61364_)) return false;

                            axis = blockState.m_61143_(BlockStateProperties.f_61364_);

                            portalRectangle = PortalManager.getPortalRectangle(this.f_77648_, blockPosX, blockState, axis);
                            portalRectangles.add(portalRectangle);
                        }

                        Boolean portalCornerPass = portalCornerPasses.get(portalRectangle.f_124348_);
                        // Other points of an already checked portal reuse that portal's verdict
                        // instead of reading the frame again.
                        if (portalCornerPass != null) return portalCornerPass;

                        // Storing false first means any early return below leaves the rectangle
                        // cached as failing.
                        portalCornerPasses.put(portalRectangle.f_124348_, false);

                        // The frame corner blocks must match the configured ones
                        ResourceLocation frameC1 = portalData.getFrameBottomLeftLocation();
                        // The corners sit just outside the rectangle, one block diagonally off
                        // each corner. For an X-axis portal with minimum corner (10,64,5), width 2
                        // and height 3, they are (9,63,5), (12,63,5), (9,67,5) and (12,67,5). A
                        // null configured corner is not checked.
                        if (frameC1 != null && !BuiltInRegistries.f_256975_
                                .m_7981_(this.f_77648_.m_8055_(portalRectangle.f_124348_.m_7918_(
                                        axis == Direction.Axis.X ? -1 : 0,
                                        -1,
                                        axis == Direction.Axis.Z ? -1 : 0
                                )).m_60734_()).equals(frameC1)) {
                            return false;
                        }

                        ResourceLocation frameC2 = portalData.getFrameBottomRightLocation();
                        if (frameC2 != null && !BuiltInRegistries.f_256975_
                                .m_7981_(this.f_77648_.m_8055_(portalRectangle.f_124348_.m_7918_(
                                        axis == Direction.Axis.X ? portalRectangle.f_124349_ : 0,
                                        -1,
                                        axis == Direction.Axis.Z ? portalRectangle.f_124349_ : 0
                                )).m_60734_()).equals(frameC2)) {
                            return false;
                        }

                        ResourceLocation frameC3 = portalData.getFrameTopLeftLocation();
                        if (frameC3 != null && !BuiltInRegistries.f_256975_
                                .m_7981_(this.f_77648_.m_8055_(portalRectangle.f_124348_.m_7918_(
                                        axis == Direction.Axis.X ? -1 : 0,
                                        portalRectangle.f_124350_,
                                        axis == Direction.Axis.Z ? -1 : 0
                                )).m_60734_()).equals(frameC3)) {
                            return false;
                        }

                        ResourceLocation frameC4 = portalData.getFrameTopRightLocation();
                        if (frameC4 != null && !BuiltInRegistries.f_256975_
                                .m_7981_(this.f_77648_.m_8055_(portalRectangle.f_124348_.m_7918_(
                                        axis == Direction.Axis.X ? portalRectangle.f_124349_ : 0,
                                        portalRectangle.f_124350_,
                                        axis == Direction.Axis.Z ? portalRectangle.f_124349_ : 0
                                )).m_60734_()).equals(frameC4)) {
                            return false;
                        }

                        // All configured corners match, so every other point of this portal passes
                        // as well.
                        portalCornerPasses.put(portalRectangle.f_124348_, true);
                        return true;
                    })
                    .sorted(Comparator
                            .comparingDouble((PoiRecord poiRecord) -> {
                                BlockPos blockPosX = poiRecord.m_27257_();
                                return blockPosX.m_123331_(blockPos);
                            })
                            .thenComparingInt(poiRecord -> {
                                BlockPos blockPosX = poiRecord.m_27257_();
                                return blockPosX.m_123342_();
                            })
                    )
                    .filter(poiRecord -> {
                        // Re-reads the block so that a point whose portal block is gone is
                        // skipped, and findFirst moves on to the next nearest.
                        BlockPos blockPosX = poiRecord.m_27257_();
                        BlockState blockState = this.f_77648_.m_8055_(blockPosX);
                        return blockState.m_61138_(BlockStateProperties.f_61364_);
                    })
                    .findFirst();

            return optional.map(poiRecord -> {
                BlockPos blockPosX = poiRecord.m_27257_();
                // Adds a ticket for the chunk of the chosen point before its blocks are read
                // again.
                this.f_77648_
                        .m_7726_()
                        .m_8387_(TicketType.f_9447_, new ChunkPos(blockPosX), 3, blockPosX);

                BlockState blockState = this.f_77648_.m_8055_(blockPosX);
                // The returned rectangle is rebuilt from the chosen point's own state and axis,
                // not taken from the cached list.
                return PortalManager.getPortalRectangle(
                        this.f_77648_,
                        blockPosX,
                        blockState,
                        blockState.m_61143_(BlockStateProperties.f_61364_)
                );
            });
        }

        // Without portal data the original search runs with the unchanged arguments.
        return original.call(blockPos, isNether, worldBorder);
    }

    /**
     * Builds the portal with the original method and then, if portal data applies, writes each
     * configured corner block at the same four offsets that the search checks. An empty result
     * from the original method is returned before any lookup.
     */
    @WrapMethod(method = "createPortal")
    private Optional<BlockUtil.FoundRectangle> createPortalBuild(
            BlockPos blockPos, Direction.Axis axis,
            Operation<Optional<BlockUtil.FoundRectangle>> original,
            @Share(namespace = "worldportal_PortalForcer", value = "virtualPos") LocalRef<BlockPos> virtualPosRef
    ) {
        Optional<BlockUtil.FoundRectangle> optional = original.call(blockPos, axis);
        if (optional.isEmpty()) return optional;

        IServerLevel serverLevelX = (IServerLevel) this.f_77648_;
        // The lookup happens only after a successful build, so a failed build never touches the
        // level.
        PortalData portalData = serverLevelX.worldportal$getPortalInfoData(virtualPosRef.get());
        if (portalData != null) {
            BlockUtil.FoundRectangle portalRectangle = optional.get();

            ResourceLocation frameC1 = portalData.getFrameBottomLeftLocation();
            if (frameC1 != null) {
                // The block is resolved from its configured location and written in place of
                // whatever the original build left at that corner.
                Block block = BuiltInRegistries.f_256975_.m_7745_(frameC1);
                this.f_77648_.m_46597_(portalRectangle.f_124348_.m_7918_(
                        axis == Direction.Axis.X ? -1 : 0,
                        -1,
                        axis == Direction.Axis.Z ? -1 : 0
                ), block.m_49966_());
            }

            ResourceLocation frameC2 = portalData.getFrameBottomRightLocation();
            if (frameC2 != null) {
                Block block = BuiltInRegistries.f_256975_.m_7745_(frameC2);
                this.f_77648_.m_46597_(portalRectangle.f_124348_.m_7918_(
                        axis == Direction.Axis.X ? portalRectangle.f_124349_ : 0,
                        -1,
                        axis == Direction.Axis.Z ? portalRectangle.f_124349_ : 0
                ), block.m_49966_());
            }

            ResourceLocation frameC3 = portalData.getFrameTopLeftLocation();
            if (frameC3 != null) {
                Block block = BuiltInRegistries.f_256975_.m_7745_(frameC3);
                this.f_77648_.m_46597_(portalRectangle.f_124348_.m_7918_(
                        axis == Direction.Axis.X ? -1 : 0,
                        portalRectangle.f_124350_,
                        axis == Direction.Axis.Z ? -1 : 0
                ), block.m_49966_());
            }

            ResourceLocation frameC4 = portalData.getFrameTopRightLocation();
            if (frameC4 != null) {
                Block block = BuiltInRegistries.f_256975_.m_7745_(frameC4);
                this.f_77648_.m_46597_(portalRectangle.f_124348_.m_7918_(
                        axis == Direction.Axis.X ? portalRectangle.f_124349_ : 0,
                        portalRectangle.f_124350_,
                        axis == Direction.Axis.Z ? portalRectangle.f_124349_ : 0
                ), block.m_49966_());
            }
        }

        // The rectangle from the original method is returned as it is, since the corner writes lie
        // outside it.
        return optional;
    }
}

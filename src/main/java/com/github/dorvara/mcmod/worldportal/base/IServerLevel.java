/*
 * Lets mixin code store and read PortalData on a level, keyed by the position a portal search or
 * build was asked for.
 */
package com.github.dorvara.mcmod.worldportal.base;

import com.github.dorvara.mcmod.worldportal.portal.PortalData;

import net.minecraft.core.BlockPos;

// Implemented on ServerLevel by ServerLevelMixin.
public interface IServerLevel {
    PortalData worldportal$getPortalInfoData(BlockPos virtualPos);

    void worldportal$setPortalInfoData(BlockPos virtualPos, PortalData portalData);
}

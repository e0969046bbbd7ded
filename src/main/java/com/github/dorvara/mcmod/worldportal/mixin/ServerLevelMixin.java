/*
 * Gives every ServerLevel its own map from asked-for position to PortalData, which backs the
 * IServerLevel accessors. Entries are only ever added or replaced: a second set at the same
 * position overwrites the first, and nothing here removes one.
 */
package com.github.dorvara.mcmod.worldportal.mixin;

import com.github.dorvara.mcmod.worldportal.base.IServerLevel;
import com.github.dorvara.mcmod.worldportal.portal.PortalData;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(ServerLevel.class)
public abstract class ServerLevelMixin implements IServerLevel {
    @Unique
    private final Map<BlockPos, PortalData> worldportal$portalInfoData = new HashMap<>();

    @Override
    public PortalData worldportal$getPortalInfoData(BlockPos virtualPos) {
        // Gives null when nothing was stored at virtualPos.
        return this.worldportal$portalInfoData.get(virtualPos);
    }

    @Override
    public void worldportal$setPortalInfoData(BlockPos virtualPos, PortalData portalData) {
        this.worldportal$portalInfoData.put(virtualPos, portalData);
    }
}

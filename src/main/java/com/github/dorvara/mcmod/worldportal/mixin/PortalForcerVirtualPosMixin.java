/*
 * Wraps PortalForcer's findPortalAround and createPortal. Before either runs, the wrapper writes
 * the position it was asked for into a MixinExtras shared local named virtualPos in namespace
 * worldportal_PortalForcer. Any other handler on the same target method that declares that share
 * reads this value during the call. Arguments and result pass through unchanged.
 */
package com.github.dorvara.mcmod.worldportal.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.sugar.Share;
import com.llamalad7.mixinextras.sugar.ref.LocalRef;

import java.util.Optional;

import net.minecraft.BlockUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.portal.PortalForcer;

import org.spongepowered.asm.mixin.Mixin;

// Shares the position asked about as virtualPos; priority 1100 wraps outside PortalForcerMixin.
@Mixin(value = PortalForcer.class, priority = 1100)
public abstract class PortalForcerVirtualPosMixin {
    @WrapMethod(method = "findPortalAround")
    private Optional<BlockUtil.FoundRectangle> findPortalAroundShare(
            BlockPos blockPos, boolean isNether, WorldBorder worldBorder,
            Operation<Optional<BlockUtil.FoundRectangle>> original,
            @Share(namespace = "worldportal_PortalForcer", value = "virtualPos") LocalRef<BlockPos> virtualPosRef
    ) {
        // Set before original.call, so handlers that run inside the wrapped method already see the
        // asked-for position rather than an unset share.
        virtualPosRef.set(blockPos);
        return original.call(blockPos, isNether, worldBorder);
    }

    @WrapMethod(method = "createPortal")
    private Optional<BlockUtil.FoundRectangle> createPortalShare(
            BlockPos blockPos, Direction.Axis axis,
            Operation<Optional<BlockUtil.FoundRectangle>> original,
            @Share(namespace = "worldportal_PortalForcer", value = "virtualPos") LocalRef<BlockPos> virtualPosRef
    ) {
        // Same namespace and key as findPortalAroundShare, so one share name serves both methods.
        virtualPosRef.set(blockPos);
        return original.call(blockPos, axis);
    }
}

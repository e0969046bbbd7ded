// Stand-in for Minecraft: the built-in registries, of which the mod uses the block registry.
package net.minecraft.core.registries;

import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.*;

public class BuiltInRegistries {
    // The block registry.
    public static final BuiltInRegistries f_256975_ = new BuiltInRegistries();
    private final Map<ResourceLocation, Block> blocks = new HashMap<>();

    public Block register(String path, Block block) {
        blocks.put(new ResourceLocation("minecraft", path), block);
        return block;
    }

    /**
     * An unregistered block gives null here, unlike the game's defaulted block registry, which
     * gives the air id.
     */
    public ResourceLocation m_7981_(Block block) {
        for (var entry : blocks.entrySet()) if (entry.getValue() == block) return entry.getKey();
        return null;
    }

    // An unknown id gives air, as the game's block registry does.
    public Block m_7745_(ResourceLocation id) {
        return blocks.getOrDefault(id, Blocks.AIR);
    }
}

// Stand-in for Minecraft: the few blocks the mod's portals are built from.
package net.minecraft.world.level.block;

import static net.minecraft.core.registries.BuiltInRegistries.f_256975_;

public class Blocks {
    public static final Block AIR = f_256975_.register("air", new Block());
    public static final Block OBSIDIAN = f_256975_.register("obsidian", new Block());
    public static final Block NETHER_PORTAL = f_256975_.register("nether_portal", new Block());
    public static final Block GOLD_BLOCK = f_256975_.register("gold_block", new Block());
    public static final Block DIAMOND_BLOCK = f_256975_.register("diamond_block", new Block());
}

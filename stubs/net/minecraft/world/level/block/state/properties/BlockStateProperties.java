// Stand-in for Minecraft: block state properties.
package net.minecraft.world.level.block.state.properties;

public class BlockStateProperties {
    public static final String f_61364_ = "horizontal_axis";
}

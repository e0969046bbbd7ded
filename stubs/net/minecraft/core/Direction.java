// Stand-in for Minecraft: directions, of which the mod uses the axes.
package net.minecraft.core;

public class Direction {
    public enum Axis { X, Y, Z }
}

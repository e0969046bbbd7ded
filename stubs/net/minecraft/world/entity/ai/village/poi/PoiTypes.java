// Stand-in for Minecraft: POI types; a type is its own holder here.
package net.minecraft.world.entity.ai.village.poi;

public enum PoiTypes {
    f_218064_;

    public boolean m_203565_(PoiTypes key) {
        return this == key;
    }
}

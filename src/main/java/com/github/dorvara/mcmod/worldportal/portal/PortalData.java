/*
 * Holds four block ids, one for each frame corner of a portal, fixed at construction; the getters
 * only return them. The tests expect two uses: a search with PortalData keeps only portals whose
 * corners match, and a build puts these blocks at the corners, leaving obsidian where an id is
 * null.
 */
package com.github.dorvara.mcmod.worldportal.portal;

import net.minecraft.resources.ResourceLocation;

// The configured frame corner blocks; null lets any block stand at that corner.
public class PortalData {
    /**
     * Left and right run along the portal's axis from its interior's min corner, and bottom and
     * top lie one block below and one above the 2 by 3 interior. As the tests read them, a Z
     * portal at (20,64,10) has its corners at (20,63,9), (20,63,12), (20,67,9) and (20,67,12).
     */
    private final ResourceLocation frameBottomLeftLocation;
    private final ResourceLocation frameBottomRightLocation;
    private final ResourceLocation frameTopLeftLocation;
    private final ResourceLocation frameTopRightLocation;

    public PortalData(ResourceLocation frameBottomLeftLocation, ResourceLocation frameBottomRightLocation,
                      ResourceLocation frameTopLeftLocation, ResourceLocation frameTopRightLocation) {
        this.frameBottomLeftLocation = frameBottomLeftLocation;
        this.frameBottomRightLocation = frameBottomRightLocation;
        this.frameTopLeftLocation = frameTopLeftLocation;
        this.frameTopRightLocation = frameTopRightLocation;
    }

    public ResourceLocation getFrameBottomLeftLocation() {
        return frameBottomLeftLocation;
    }

    public ResourceLocation getFrameBottomRightLocation() {
        return frameBottomRightLocation;
    }

    public ResourceLocation getFrameTopLeftLocation() {
        return frameTopLeftLocation;
    }

    public ResourceLocation getFrameTopRightLocation() {
        return frameTopRightLocation;
    }
}

// Stand-in for Minecraft: chunk ticket types.
package net.minecraft.server.level;

public record TicketType(String name) {
    public static final TicketType f_9447_ = new TicketType("portal");
}

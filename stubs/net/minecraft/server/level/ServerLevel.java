// Stands in for Minecraft's server-side level: one dimension of a server's world.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ResourceKey dimension;

    public ServerLevel(MinecraftServer server, ResourceKey dimension) {
        this.server = server;
        this.dimension = dimension;
    }

    public ResourceKey m_46472_() {
        return dimension;
    }

    public MinecraftServer m_7654_() {
        return server;
    }
}

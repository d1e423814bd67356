// Stands in for the game's server: loads the mod and plays a session on a world twice.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.Arrays;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.valnotix.nether_package_fixer.NetherPackageFixer;

public class Main {
    /**
     * Unlike the game's entry point, reads a world folder and player names and only posts events.
     */
    public static void main(String[] args) {
        new NetherPackageFixer();
        MinecraftServer server = new MinecraftServer(Path.of(args[0]));
        for (int session = 0; session < 2; session++) {
            MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(new ServerLevel(server, Level.f_46428_)));
            MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(new ServerLevel(server, new ResourceKey("minecraft:the_end"))));
            for (String name : Arrays.copyOfRange(args, 1, args.length))
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(new ServerPlayer(name)));
            MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(server));
        }
    }
}

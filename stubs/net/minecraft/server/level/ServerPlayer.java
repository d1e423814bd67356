// Stands in for Minecraft's server-side player: prints and keeps each line it is shown.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final List<String> shown = new ArrayList<>();
    private final String name;

    public ServerPlayer(String name) {
        this.name = name;
    }

    public void m_213846_(Component message) {
        m_5661_(message, false);
    }

    /**
     * No message reaches a client here, unlike Minecraft, which sends it to the player.
     */
    public void m_5661_(Component message, boolean actionBar) {
        String line = (actionBar ? "action bar " : "chat ") + message;
        System.out.println(name + " is shown in " + line);
        shown.add(line);
    }
}

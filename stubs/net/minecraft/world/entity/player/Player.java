// Stands in for Minecraft's player.
package net.minecraft.world.entity.player;

public class Player {
}

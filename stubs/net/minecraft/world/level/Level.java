// Stands in for Minecraft's level.
package net.minecraft.world.level;

import net.minecraft.resources.ResourceKey;

public class Level {
    public static final ResourceKey f_46428_ = new ResourceKey("minecraft:overworld");
}

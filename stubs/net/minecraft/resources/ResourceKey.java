// Stands in for Minecraft's registry key, here a dimension's name.
package net.minecraft.resources;

public record ResourceKey(String location) {
}

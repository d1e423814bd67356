// Stands in for Minecraft's chat formatting codes.
package net.minecraft;

/**
 * Holds only four of Minecraft's formatting codes.
 */
public enum ChatFormatting {
    RED, YELLOW, DARK_GREEN, BOLD
}

// Stand-in for Minecraft 1.21.1's ChatFormatting (stubs/: not the real game).
package net.minecraft;

/**
 * Only five constants are defined, while the game's enum has every colour and style.
 */
public enum ChatFormatting {
    RED, AQUA, BOLD, WHITE, GOLD
}

// Stand-in for Minecraft 1.21.1's FormattedCharSequence (stubs/: not the real game): one laid-out line of text.
package net.minecraft.util;

public interface FormattedCharSequence {}

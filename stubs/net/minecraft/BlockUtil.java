package net.minecraft;

import net.minecraft.core.BlockPos;

/** Stand-in for Minecraft's BlockUtil: only the rectangle that a portal search returns. */
public final class BlockUtil {
    public record FoundRectangle(BlockPos minCorner, int axis1Size, int axis2Size) {}
}

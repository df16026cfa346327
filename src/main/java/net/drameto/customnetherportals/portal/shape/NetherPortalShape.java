package net.drameto.customnetherportals.portal.shape;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public record NetherPortalShape(
        Set<BlockPos> portalBlocks,
        Set<BlockPos> frameBlocks,
        BlockPos origin,
        Direction.Axis axis,
        int width,
        int height
) {
    /**
     * A shape is valid only with between 1 and 256 portal blocks and both extents at least one. A
     * null block set is invalid.
     */
    public boolean isValid() {
        if (portalBlocks == null || portalBlocks.isEmpty()) return false;
        if (portalBlocks.size() > 256) return false;
        if (axis == Direction.Axis.Y) {
            return width >= 1 && height >= 1;
        }
        return width >= 1 && height >= 1;
    }

    public boolean isHorizontal() {
        return axis == Direction.Axis.Y;
    }
}

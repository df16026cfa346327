/*
 * Immutable description of a detected portal opening: its opening cells, the bordering frame
 * cells, the lowest corner, the plane's axis and its bounding-box size, with isValid checking
 * these against the size limits.
 */
package net.drameto.customnetherportals.portal.shape;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.drameto.customnetherportals.portal.PortalConstants;

public record NetherPortalShape(
        Set<BlockPos> portalBlocks,
        Set<BlockPos> frameBlocks,
        BlockPos origin,
        Direction.Axis axis,
        int width,
        int height
) {
    public boolean isValid() {
        if (portalBlocks == null || portalBlocks.isEmpty()) return false;
        if (portalBlocks.size() > PortalConstants.MAX_BLOCKS) return false;
        // Axis Y is a flat portal, which applies one minimum to both sides; upright portals use
        // separate width and height minimums.
        if (axis == Direction.Axis.Y) {
            return width >= PortalConstants.MIN_HORIZONTAL_SIZE && height >= PortalConstants.MIN_HORIZONTAL_SIZE;
        }
        return width >= PortalConstants.MIN_WIDTH && height >= PortalConstants.MIN_HEIGHT;
    }

    public boolean isHorizontal() {
        return axis == Direction.Axis.Y;
    }
}

/*
 * Finds the opening of a portal frame by flood-filling from a start cell through the one plane
 * chosen by an axis. detect walks outward through air and portal-type blocks along
 * getPlanarDirections, and stops on any border block other than obsidian or once the opening
 * exceeds MAX_BLOCKS. buildShape then measures the bounding box and collects the frame, and the
 * shape is returned only if NetherPortalShape.isValid accepts it. inferAxis picks the plane from
 * the clicked face and falls back to reading the obsidian around the clicked cell for top or
 * bottom clicks.
 */
package net.drameto.customnetherportals.portal.shape;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Queue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.drameto.customnetherportals.portal.PortalConstants;
import net.drameto.customnetherportals.portal.block.ModBlocks;

public final class PortalShapeDetector {

    private PortalShapeDetector() {}

    /**
     * Every planar neighbour of every interior cell is visited, so a result means the opening is
     * fully enclosed by obsidian within its plane; diagonal cells are never checked. Returns empty
     * at once when startPos itself is not interior.
     */
    public static Optional<NetherPortalShape> detect(LevelAccessor level, BlockPos startPos, Direction.Axis axis) {
        if (!isInterior(level.m_8055_(startPos))) {
            return Optional.empty();
        }

        Direction[] planar = getPlanarDirections(axis);
        Set<BlockPos> interior = new LinkedHashSet<>();
        Queue<BlockPos> queue = new ArrayDeque<>();
        // visited holds both interior and border cells, so a frame cell shared by several interior
        // cells is read only once.
        Set<BlockPos> visited = new HashSet<>();

        queue.add(startPos.m_7949_());
        visited.add(startPos.m_7949_());

        // Flood-fill the interior within the plane; anything bordering it must be obsidian
        while (!queue.isEmpty()) {
            BlockPos current = queue.poll();
            BlockState state = level.m_8055_(current);

            if (isInterior(state)) {
                interior.add(current);

                // Stops the fill early on large or unbounded openings. This is the same limit that
                // isValid enforces.
                if (interior.size() > PortalConstants.MAX_BLOCKS) {
                    return Optional.empty();
                }

                for (Direction dir : planar) {
                    BlockPos next = current.m_121945_(dir).m_7949_();
                    if (!visited.contains(next)) {
                        visited.add(next);
                        queue.add(next);
                    }
                }
            } else if (!state.m_60713_(Blocks.f_50080_)) {
                return Optional.empty();
            }
        }

        if (interior.isEmpty()) {
            return Optional.empty();
        }

        NetherPortalShape shape = buildShape(interior, axis, planar);
        return shape.isValid() ? Optional.of(shape) : Optional.empty();
    }

    /**
     * Side faces fix the plane directly; UP, DOWN and any other face leave it open, so the blocks
     * around airPos decide.
     */
    public static Direction.Axis inferAxis(Direction clickedFace, LevelAccessor level, BlockPos airPos) {
        return switch (clickedFace) {
            case NORTH, SOUTH -> Direction.Axis.Z;
            case EAST, WEST -> Direction.Axis.X;
            default -> detectAxisFromSurroundings(level, airPos);
        };
    }

    /**
     * X and Z are upright planes that include UP and DOWN, while Y is the flat plane made of the
     * four compass directions.
     */
    static Direction[] getPlanarDirections(Direction.Axis axis) {
        return switch (axis) {
            case X -> new Direction[]{Direction.EAST, Direction.WEST, Direction.UP, Direction.DOWN};
            case Z -> new Direction[]{Direction.NORTH, Direction.SOUTH, Direction.UP, Direction.DOWN};
            case Y -> new Direction[]{Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST};
        };
    }

    /**
     * Air counts as interior alongside the listed blocks, so an opening that is already filled,
     * including with HORIZONTAL_NETHER_PORTAL, is detected again.
     */
    private static boolean isInterior(BlockState state) {
        return state.m_60795_()
                || state.m_60713_(Blocks.f_50083_)
                || state.m_60713_(Blocks.f_50084_)
                || state.m_60713_(Blocks.f_50142_)
                || state.m_60713_(ModBlocks.HORIZONTAL_NETHER_PORTAL.get());
    }

    /**
     * Called only after detect's fill, so every neighbour added to frame has already been read as
     * obsidian. Only the four planar neighbours count, so the corners of a rectangular frame are
     * left out of the frame set.
     */
    private static NetherPortalShape buildShape(Set<BlockPos> interior, Direction.Axis axis, Direction[] planar) {
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, minZ = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE, maxZ = Integer.MIN_VALUE;
        Set<BlockPos> frame = new LinkedHashSet<>();

        for (BlockPos pos : interior) {
            int x = pos.m_123341_(), y = pos.m_123342_(), z = pos.m_123343_();
            if (x < minX) minX = x;
            if (y < minY) minY = y;
            if (z < minZ) minZ = z;
            if (x > maxX) maxX = x;
            if (y > maxY) maxY = y;
            if (z > maxZ) maxZ = z;

            for (Direction dir : planar) {
                BlockPos neighbour = pos.m_121945_(dir).m_7949_();
                if (!interior.contains(neighbour)) {
                    frame.add(neighbour);
                }
            }
        }

        // Each coordinate's minimum is taken separately, so origin is the bounding-box corner,
        // which need not be an interior cell.
        BlockPos origin = new BlockPos(minX, minY, minZ);

        int width, height;
        // Sizes are bounding-box spans: an X-axis opening covering x 10 to 11 and y 64 to 66 gives
        // width 2 and height 3. For axis Y the Z span is stored as height.
        if (axis == Direction.Axis.Y) {
            width = maxX - minX + 1;
            height = maxZ - minZ + 1;
        } else if (axis == Direction.Axis.X) {
            width = maxX - minX + 1;
            height = maxY - minY + 1;
        } else {
            width = maxZ - minZ + 1;
            height = maxY - minY + 1;
        }

        return new NetherPortalShape(
                Collections.unmodifiableSet(interior),
                Collections.unmodifiableSet(frame),
                origin, axis, width, height
        );
    }

    private static Direction.Axis detectAxisFromSurroundings(LevelAccessor level, BlockPos airPos) {
        boolean obsNorthSouth = level.m_8055_(airPos.m_122012_()).m_60713_(Blocks.f_50080_)
                || level.m_8055_(airPos.m_122019_()).m_60713_(Blocks.f_50080_);
        boolean obsEastWest = level.m_8055_(airPos.m_122029_()).m_60713_(Blocks.f_50080_)
                || level.m_8055_(airPos.m_122024_()).m_60713_(Blocks.f_50080_);
        boolean obsAboveBelow = level.m_8055_(airPos.m_7494_()).m_60713_(Blocks.f_50080_)
                || level.m_8055_(airPos.m_7495_()).m_60713_(Blocks.f_50080_);

        // A top or bottom click on an upright frame always has obsidian above or below airPos,
        // so Y is chosen when there is none. Otherwise obsidian on both horizontal axes, or on
        // none, falls through to X.
        if (!obsAboveBelow) {
            return Direction.Axis.Y;
        }
        if (obsNorthSouth && !obsEastWest) {
            return Direction.Axis.Z;
        }
        if (obsEastWest && !obsNorthSouth) {
            return Direction.Axis.X;
        }

        return Direction.Axis.X;
    }

}

/*
 * Checks single rules of the portal code that the job tests do not reach: blocks reacting to a
 * changed neighbour, the portal search order, the choice of axis, shape detection, the cache's
 * expiry and the size limits of a shape. Tests call PortalShapeDetector, PortalShapeCache and
 * NetherPortalShape directly, or fire a neighbour change through neighbourChanged, on the fresh
 * server that ServerTest provides.
 */
package net.drameto.customnetherportals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

import net.drameto.customnetherportals.portal.cache.PortalShapeCache;
import net.drameto.customnetherportals.portal.shape.NetherPortalShape;
import net.drameto.customnetherportals.portal.shape.PortalShapeDetector;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Direction.Axis;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** The rules that the jobs rest on, where no job test takes that path. */
class RulesTest extends ServerTest {
    /**
     * Builds a one-high row of portal cells along x with no frame; Math.max keeps width at least
     * 1, so shape(0) differs from a valid shape only by its empty cell set.
     */
    static NetherPortalShape shape(int blocks, Axis axis) {
        Set<BlockPos> portal = IntStream.range(0, blocks).mapToObj(x -> new BlockPos(x, 64, 0)).collect(Collectors.toSet());
        return new NetherPortalShape(portal, Set.of(), new BlockPos(0, 64, 0), axis, Math.max(blocks, 1), 1);
    }

    /**
     * Calls the m_6861_ hook of the block at (x, y, z) as if the block at (fromX, fromY, fromZ)
     * had changed.
     */
    void neighbourChanged(int x, int y, int z, int fromX, int fromY, int fromZ) {
        BlockPos pos = new BlockPos(x, y, z);
        BlockState state = overworld.m_8055_(pos);
        state.m_60734_().m_6861_(state, overworld, pos, Blocks.f_50016_, new BlockPos(fromX, fromY, fromZ), false);
    }

    @Test
    void anUprightPortalIgnoresDiagonalOffPlaneAndFrameNeighbours() {
        run("setblock overworld 0 64 0 nether_portal[axis=x]", "setblock overworld -1 64 0 obsidian", "setblock overworld 5 64 0 nether_portal[axis=z]");
        neighbourChanged(0, 64, 0, 1, 65, 0);
        neighbourChanged(0, 64, 0, 0, 64, 1);
        neighbourChanged(0, 64, 0, -1, 64, 0);
        neighbourChanged(5, 64, 0, 6, 64, 0);
        assertEquals("nether_portal[axis=x]", at(overworld, 0, 64, 0));
        assertEquals("nether_portal[axis=z]", at(overworld, 5, 64, 0));
        // Air above the x portal and air at z + 1 beside the z portal are open cells in each
        // portal's own plane, so both blocks collapse.
        neighbourChanged(0, 64, 0, 0, 65, 0);
        neighbourChanged(5, 64, 0, 5, 64, 1);
        assertEquals("air", at(overworld, 0, 64, 0));
        assertEquals("air", at(overworld, 5, 64, 0));
    }

    @Test
    void thePortalSearchTakesTheNearestFlatPortalInsideTheBorderLowestFirst() {
        for (String p : new String[]{"0 60 0", "0 68 0", "0 72 0", "30 70 0", "11 70 0"}) run("setblock overworld " + p + " " + FLAT);
        // (0, 68, 0) and (0, 72, 0) are both 2 from the query and the lower wins, while (0, 60, 0)
        // at 10 and (11, 70, 0) at 11 lose.
        assertEquals("FoundRectangle[minCorner=0 68 0, axis1Size=1, axis2Size=1]", run("findportal overworld 0 70 0"));
        assertEquals("FoundRectangle[minCorner=30 70 0, axis1Size=1, axis2Size=1]", run("findportal overworld 50 70 0"));
        run("setblock the_nether 20 64 0 " + FLAT);
        assertEquals("none", run("findportal the_nether 0 64 0"));
        overworld.worldBorder.size = 20;
        // With border size 20, (11, 70, 0), only 2 from (9, 70, 0), is no longer returned, and the
        // tie between y 68 and 72 again goes to 68.
        assertEquals("FoundRectangle[minCorner=0 68 0, axis1Size=1, axis2Size=1]", run("findportal overworld 9 70 0"));
    }

    @Test
    void theAxisIsInferredFromTheFaceElseFromTheObsidianAround() {
        assertEquals(Axis.Z, PortalShapeDetector.inferAxis(Direction.NORTH, overworld, new BlockPos(0, 64, 0)));
        assertEquals(Axis.X, PortalShapeDetector.inferAxis(Direction.WEST, overworld, new BlockPos(0, 64, 0)));
        // With the face up, obsidian below alone gives X and adding obsidian at z + 1 gives Z,
        // while at (5, 64, 0), with obsidian at z + 1 and nothing below, the answer is Y.
        run("setblock overworld 0 63 0 obsidian");
        assertEquals(Axis.X, PortalShapeDetector.inferAxis(Direction.UP, overworld, new BlockPos(0, 64, 0)));
        run("setblock overworld 0 64 1 obsidian");
        assertEquals(Axis.Z, PortalShapeDetector.inferAxis(Direction.UP, overworld, new BlockPos(0, 64, 0)));
        run("setblock overworld 1 64 0 obsidian");
        assertEquals(Axis.X, PortalShapeDetector.inferAxis(Direction.DOWN, overworld, new BlockPos(0, 64, 0)));
        run("setblock overworld 5 64 1 obsidian");
        assertEquals(Axis.Y, PortalShapeDetector.inferAxis(Direction.UP, overworld, new BlockPos(5, 64, 0)));
    }

    @Test
    void aTwoByThreeOpeningHasTenFrameBlocks() {
        uprightFrame();
        NetherPortalShape shape = PortalShapeDetector.detect(overworld, new BlockPos(2, 67, 0), Axis.X).orElseThrow();
        // The four corners are not counted: the 14 obsidian of the frame less 4 corners leaves 10,
        // and the origin is the bottom-left opening cell.
        assertEquals(10, shape.frameBlocks().size());
        assertEquals(new BlockPos(1, 65, 0), shape.origin());
        assertEquals(2, shape.width());
        assertEquals(3, shape.height());
    }

    @Test
    void aCachedShapeLastsAHundredTicksOnItsOwnAxis() {
        PortalShapeCache cache = PortalShapeCache.forLevel(overworld);
        cache.put(new BlockPos(0, 64, 0), Axis.X, shape(2, Axis.X), 1000);
        // The lookup at (1, 64, 0), the shape's second cell rather than the key given to put, hits
        // at tick 1100, exactly 100 after 1000, and misses at 1101.
        assertTrue(cache.get(new BlockPos(1, 64, 0), Axis.X, 1100).isPresent());
        assertFalse(cache.get(new BlockPos(1, 64, 0), Axis.Z, 1100).isPresent());
        assertFalse(cache.get(new BlockPos(1, 64, 0), Axis.X, 1101).isPresent());
    }

    @Test
    void aShapeIsValidWithOneTo256PortalBlocks() {
        assertTrue(shape(1, Axis.Y).isValid());
        assertTrue(shape(256, Axis.X).isValid());
        assertFalse(shape(257, Axis.X).isValid());
        assertFalse(shape(0, Axis.X).isValid());
        // A null cell set makes the shape invalid instead of throwing.
        assertFalse(new NetherPortalShape(null, Set.of(), new BlockPos(0, 0, 0), Axis.X, 1, 1).isValid());
    }
}

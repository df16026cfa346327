/*
 * Runs each portal job of the mod end to end on a fresh MinecraftServer from ServerTest, through
 * text commands passed to run and through direct server.use and server.enter calls. Each test
 * builds a frame with uprightFrame or flatRing, clicks or breaks blocks, then compares block
 * states read back by at and lines of the level's printed log. Whether shape detection or the
 * portal search really ran is told by how often the portal_detect and portal_search profiler
 * sections were recorded. Customnetherportals.PROFILER is static and shared by all tests, so its
 * counts and errors are compared with values read earlier in the same test, not with zero.
 */
package net.drameto.customnetherportals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import dev.architectury.event.EventResult;
import net.drameto.customnetherportals.portal.block.HorizontalNetherPortalBlock;
import net.drameto.customnetherportals.portal.block.ModBlocks;
import net.drameto.customnetherportals.portal.teleport.PortalTeleporter;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;

/** One test a job, through the stand-in server as a player would run it. */
class JobsTest extends ServerTest {
    /**
     * Clicking the top of the bottom bar under the opening's first column must fill all six cells
     * of the 2x3 opening with nether_portal on axis x, and leave the flint's m_41773_ at 1.
     */
    @Test
    void theModLoadedThroughForgeLightsAnUprightFrameWithFlintAndSteel() {
        assertEquals("customnetherportals:horizontal_nether_portal", ModBlocks.HORIZONTAL_NETHER_PORTAL.get().name);
        uprightFrame();
        ItemStack flint = new ItemStack(Items.f_42409_, 1);
        assertEquals(EventResult.INTERRUPT_TRUE, server.use(overworld, new BlockPos(1, 64, 0), Direction.UP, flint, false));
        assertUprightOpening("nether_portal[axis=x]");
        assertEquals(1, flint.m_41773_());
    }

    @Test
    void aFireChargeIsUsedUpACreativePlayerKeepsTheItemAndWornFlintBreaksOnAZFrame() {
        // This frame lies in the plane x = 10, so its opening z 1..2, y 65..67 must get axis z;
        // the click's sound is logged at (10, 65, 1), the cell above the clicked face.
        run("fill overworld 10 64 0 10 68 3 obsidian", "fill overworld 10 65 1 10 67 2 air");
        BlockPos bottom = new BlockPos(10, 64, 1);
        ItemStack charge = new ItemStack(Items.f_42613_, 2);
        server.use(overworld, bottom, Direction.UP, charge, false);
        assertEquals("nether_portal[axis=z]", at(overworld, 10, 67, 2));
        assertEquals(1, charge.m_41613_());
        assertTrue(overworld.printed.contains("sound item.flintandsteel.use at 10 65 1"));
        ItemStack flint = new ItemStack(Items.f_42409_, 1);
        server.use(overworld, bottom, Direction.UP, flint, true);
        assertEquals(0, flint.m_41773_());
        // m_41622_ with 63 comes first so that the next ordinary click ends the stack: its count
        // falls to 0 and a MAINHAND break line is printed.
        flint.m_41622_(63, new ServerPlayer(overworld, false, flint), p -> {});
        server.use(overworld, bottom, Direction.UP, flint, false);
        assertEquals(0, flint.m_41613_());
        assertTrue(overworld.printed.contains("item in MAINHAND breaks"));
    }

    @Test
    void aFlatRingIsLitFromTheGroundInsideItOrFromARingBlock() {
        flatRing("overworld");
        // Moving the ring block at (3, 64, 2) out to (4, 64, 2) makes a five-cell opening that is
        // not a rectangle, and the click is on the stone floor under it.
        run("setblock overworld 4 64 2 obsidian", "setblock overworld 3 64 2 air", "use overworld 1 63 1 up flint_and_steel");
        for (BlockPos p : List.of(new BlockPos(1, 64, 1), new BlockPos(2, 64, 2), new BlockPos(3, 64, 2))) {
            assertEquals(FLAT, overworld.m_8055_(p).toString());
        }
        flatRing("the_nether");
        // In the nether the click is on the ring block (1, 64, 3) itself rather than on the floor.
        run("use the_nether 1 64 3 up flint_and_steel");
        assertEquals(FLAT, at(server.nether, 2, 64, 1));
    }

    @Test
    void anotherItemAnOpenFrameAnOpeningOver256BlocksAndAClientClickPass() {
        uprightFrame();
        // Neither the stick nor the click in the level built with the client key may run a
        // detection, so this count must not move.
        long detections = sectionCount("portal_detect");
        ItemStack flint = new ItemStack(Items.f_42409_, 1);
        assertEquals(EventResult.PASS, server.use(overworld, new BlockPos(1, 64, 0), Direction.UP, new ItemStack(new Item("stick", 0), 1), false));
        assertEquals(EventResult.PASS, server.use(new Level(new ResourceKey<>("client"), true), new BlockPos(1, 64, 0), Direction.UP, flint, false));
        assertEquals(detections, sectionCount("portal_detect"));
        run("setblock overworld 3 66 0 air");
        assertEquals(EventResult.PASS, server.use(overworld, new BlockPos(1, 64, 0), Direction.UP, flint, false));
        assertEquals("air", at(overworld, 1, 65, 0));
        // The ring encloses 16 x 16 = 256 cells; opening (101, 64, 17) makes it 257, so the click
        // passes with damage 0, and closing that cell again brings it back to 256, which lights.
        run("fill overworld 100 64 0 117 64 18 obsidian", "fill overworld 101 64 1 116 64 16 air", "setblock overworld 101 64 17 air");
        assertEquals("PASS, stack: 1 flint_and_steel, damage 0", run("use overworld 101 64 18 up flint_and_steel"));
        run("setblock overworld 101 64 17 obsidian");
        assertEquals("INTERRUPT_TRUE, stack: 1 flint_and_steel, damage 1", run("use overworld 101 64 17 up flint_and_steel"));
    }

    @Test
    void aShapeIsCachedForAHundredTicksAndClearedByNearbyBreaksAndServerStop() {
        uprightFrame();
        run("setblock overworld 20 64 0 obsidian", "setblock overworld 30 64 0 obsidian");
        String click = "use overworld 0 66 0 east flint_and_steel";
        long start = sectionCount("portal_detect");
        // The click exactly 100 ticks after the first is served from the cache, and one tick more
        // detects again; breaking (20, 64, 0) clears the cache, breaking (30, 64, 0) does not, and
        // stop clears it.
        run(click, "tick 100", click);
        assertEquals(start + 1, sectionCount("portal_detect"));
        run("tick 1", click);
        assertEquals(start + 2, sectionCount("portal_detect"));
        run("break overworld 20 64 0", click);
        assertEquals(start + 3, sectionCount("portal_detect"));
        run("break overworld 30 64 0", click);
        assertEquals(start + 3, sectionCount("portal_detect"));
        run("stop", click);
        assertEquals(start + 4, sectionCount("portal_detect"));
    }

    @Test
    void aFlatPortalCollapsesWhenARingBlockBreaksButNotForABlockAbove() {
        flatRing("overworld");
        // Stone set right above a lit cell must leave the flat portal in place; breaking the ring
        // block (3, 64, 2) must then empty all four cells.
        run("use overworld 1 63 1 up flint_and_steel", "setblock overworld 1 65 1 stone");
        assertEquals(FLAT, at(overworld, 1, 64, 1));
        assertEquals("broken", run("break overworld 3 64 2"));
        for (int x = 1; x <= 2; x++) {
            for (int z = 1; z <= 2; z++) assertEquals("air", at(overworld, x, 64, z));
        }
        assertTrue(overworld.printed.stream().anyMatch(line -> line.startsWith("levelEvent 2001 at 1 64 1")));
    }

    @Test
    void anUprightPortalCollapsesWhenAFrameBlockBreaks() {
        uprightFrame();
        run("use overworld 1 64 0 up flint_and_steel", "break overworld 0 66 0");
        assertUprightOpening("air");
        assertTrue(overworld.printed.stream().anyMatch(line -> line.startsWith("levelEvent 2001 at 2 67 0")));
    }

    @Test
    void theFlatBlockIsLitUnbreakableWithoutCollisionOrDropsAndAnimated() {
        HorizontalNetherPortalBlock block = ModBlocks.HORIZONTAL_NETHER_PORTAL.get();
        // The default state is the one the test calls lit: m_60791_ gives 11 for it and 0 once LIT
        // is false.
        BlockState lit = block.m_49966_();
        BlockPos pos = new BlockPos(0, 64, 0);
        assertEquals(11, lit.m_60791_());
        assertEquals(0, lit.m_61124_(HorizontalNetherPortalBlock.LIT, false).m_60791_());
        assertTrue(block.m_5939_(lit, overworld, pos, null).m_83281_());
        assertEquals(List.of(), block.m_49635_(lit, new LootParams.Builder()));
        run("setblock overworld 0 64 0 " + FLAT);
        assertEquals("not broken", run("break overworld 0 64 0"));
        // 300 animate calls must print exactly 1200 portal particle lines, four per call.
        for (int i = 0; i < 300; i++) run("animate overworld 0 64 0");
        assertEquals(1200, overworld.printed.stream().filter(line -> line.startsWith("particle portal")).count());
        assertTrue(overworld.printed.stream().anyMatch(line -> line.startsWith("sound block.portal.ambient")));
    }

    @Test
    void anEntityInAFlatPortalIsHandedToTheNetherPortalUnlessAPassenger() {
        run("setblock overworld 0 64 0 " + FLAT);
        assertEquals("reached the nether portal: true", run("enter overworld 0 64 0"));
        assertEquals("reached the nether portal: false", run("enter overworld 0 64 0 passenger"));
        Entity stays = new Entity(overworld);
        stays.canChangeDimensions = false;
        assertEquals(false, server.enter(overworld, new BlockPos(0, 64, 0), stays));
    }

    @Test
    void thePortalSearchFindsAFlatPortalLitInTheNether() {
        flatRing("the_nether");
        run("use the_nether 1 63 1 up flint_and_steel");
        // Of the four lit cells, (2, 64, 2) is nearest to (5, 70, 5): 9 + 36 + 9 = 54, against 61
        // or 68 for the others, and the answer is a 1x1 rectangle at that single cell.
        assertEquals("FoundRectangle[minCorner=2 64 2, axis1Size=1, axis2Size=1]", run("findportal the_nether 5 70 5"));
    }

    @Test
    void theTeleporterFindsAPortalNearTheScaledPositionOrBuildsOne() {
        run("setblock the_nether -13 110 -3 nether_portal", "setblock the_nether -12 110 -2 nether_portal");
        assertEquals(new BlockPos(-13, 110, -3), PortalTeleporter.findNearestPortal(server.nether, new BlockPos(-100, 200, -20), true).orElseThrow());
        long searches = sectionCount("portal_search");
        // From the nether at (1000, 64, 1000) the target is (8000, 64, 8000), eight times x and z;
        // nothing is there, so a frame is built, with obsidian at (7999, 63) and (8002, 67), 4
        // wide and 5 tall counting both ends, and nether_portal[axis=x] inside.
        assertEquals("portal at 8000 64 8000", run("teleporter the_nether 1000 64 1000"));
        assertEquals("obsidian", at(overworld, 7999, 63, 8000));
        assertEquals("obsidian", at(overworld, 8002, 67, 8000));
        assertEquals("nether_portal[axis=x]", at(overworld, 8001, 66, 8000));
        // The second call must reuse the built portal and print nothing, yet each call records one
        // portal_search section, two in all.
        int printed = overworld.printed.size();
        assertEquals("portal at 8000 64 8000", run("teleporter the_nether 1000 64 1000"));
        assertEquals(printed, overworld.printed.size());
        assertEquals(searches + 2, sectionCount("portal_search"));
    }

    @Test
    void aFailedIgnitionIsReportedToNightlibAndPasses() {
        ServerLevel broken = new ServerLevel("broken") {
            @Override
            public BlockState m_8055_(BlockPos pos) { throw new IllegalStateException("unreadable"); }
        };
        // The error list is shared with earlier tests, so only the first entry after its old size
        // is checked.
        int errors = Customnetherportals.PROFILER.errors.size();
        assertEquals(EventResult.PASS, server.use(broken, new BlockPos(0, 64, 0), Direction.UP, new ItemStack(Items.f_42409_, 1), false));
        assertEquals(List.of("ignite"), Customnetherportals.PROFILER.errors.subList(errors, errors + 1));
    }
}

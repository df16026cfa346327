package net.drameto.customnetherportals;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dev.architectury.event.EventResult;
import net.drameto.customnetherportals.portal.block.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** One test a job, through the stand-in server as a player would run it. */
class JobsTest {
    private final MinecraftServer server = new MinecraftServer();
    private final ServerLevel overworld = server.overworld;

    @BeforeEach
    void emptyShapeCache() {
        server.stop();
    }

    private String run(String... commands) {
        String result = "";
        for (String command : commands) result = server.execute(command);
        return result;
    }

    private String at(ServerLevel level, int x, int y, int z) {
        return level.m_8055_(new BlockPos(x, y, z)).toString();
    }

    /** A 4x5 obsidian frame along X around the 2x3 opening x 1..2, y 65..67 at z 0. */
    private void uprightFrame() {
        run("fill overworld 0 64 0 3 68 0 obsidian", "fill overworld 1 65 0 2 67 0 air");
    }

    @Test
    void theModLoadedThroughForgeLightsAnUprightFrameWithFlintAndSteel() {
        assertEquals("customnetherportals:horizontal_nether_portal", ModBlocks.HORIZONTAL_NETHER_PORTAL.get().name);
        uprightFrame();
        ItemStack flint = new ItemStack(Items.f_42409_, 1);
        assertEquals(EventResult.INTERRUPT_TRUE, server.use(overworld, new BlockPos(1, 64, 0), Direction.UP, flint, false));
        for (int x = 1; x <= 2; x++) {
            for (int y = 65; y <= 67; y++) assertEquals("nether_portal[axis=x]", at(overworld, x, y, 0));
        }
        assertEquals(1, flint.m_41773_());
    }
}

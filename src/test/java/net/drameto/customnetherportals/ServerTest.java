package net.drameto.customnetherportals;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Optional;

import org.junit.jupiter.api.BeforeEach;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

/** The stand-in server as a player runs it, one per test; the mod is loaded once per JVM. */
abstract class ServerTest {
    static final String FLAT = "customnetherportals:horizontal_nether_portal[lit=true]";
    final MinecraftServer server = new MinecraftServer();
    final ServerLevel overworld = server.overworld;

    @BeforeEach
    void emptyShapeCache() {
        server.stop();
    }

    String run(String... commands) {
        String result = "";
        for (String command : commands) result = server.execute(command);
        return result;
    }

    String at(ServerLevel level, int x, int y, int z) {
        return level.m_8055_(new BlockPos(x, y, z)).toString();
    }

    static long sectionCount(String section) {
        return Optional.ofNullable(Customnetherportals.PROFILER.timings.get(section)).map(s -> s.getCount()).orElse(0L);
    }

    /** A 4x5 obsidian frame along X around the 2x3 opening x 1..2, y 65..67 at z 0. */
    void uprightFrame() {
        run("fill overworld 0 64 0 3 68 0 obsidian", "fill overworld 1 65 0 2 67 0 air");
    }

    void assertUprightOpening(String state) {
        for (int x = 1; x <= 2; x++) {
            for (int y = 65; y <= 67; y++) assertEquals(state, at(overworld, x, y, 0));
        }
    }

    /** A flat obsidian ring at y 64 on stone around the 2x2 opening x 1..2, z 1..2. */
    void flatRing(String dim) {
        run("fill " + dim + " 0 63 0 3 63 3 stone", "fill " + dim + " 0 64 0 3 64 3 obsidian", "fill " + dim + " 1 64 1 2 64 2 air");
    }
}

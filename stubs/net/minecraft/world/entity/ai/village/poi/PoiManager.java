package net.minecraft.world.entity.ai.village.poi;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Minecraft's PoiManager: the points of interest of one level. */
public class PoiManager {
    private final Map<BlockPos, PoiRecord> records = new HashMap<>();

    /** Keeps the records in step with a block change, as the game does when a chunk section changes. */
    public void update(BlockPos pos, BlockState state) {
        PoiTypes.forState(state).ifPresentOrElse(type -> records.put(pos, new PoiRecord(pos, type)), () -> records.remove(pos));
    }

    /** Every record here is loaded and kept valid by update, so nothing is left to do. */
    public void m_27056_(LevelReader level, BlockPos pos, int radius) {}

    public Stream<PoiRecord> m_27166_(Predicate<Holder<PoiType>> type, BlockPos pos, int radius, Occupancy occupancy) {
        return records.values().stream().filter(r -> type.test(r.type())
                && Math.abs(r.pos().m_123341_() - pos.m_123341_()) <= radius
                && Math.abs(r.pos().m_123343_() - pos.m_123343_()) <= radius);
    }

    public Optional<BlockPos> m_27192_(Predicate<Holder<PoiType>> type, BlockPos pos, int radius, Occupancy occupancy) {
        return m_27166_(type, pos, radius, occupancy).map(PoiRecord::m_27257_)
                .filter(p -> p.m_123331_(pos) <= (double) radius * radius)
                .min(Comparator.comparingDouble(p -> p.m_123331_(pos)));
    }

    public enum Occupancy { ANY }
}

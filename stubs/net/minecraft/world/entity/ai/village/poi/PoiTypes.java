package net.minecraft.world.entity.ai.village.poi;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Minecraft's PoiTypes: the table of which block states are which point of interest. */
public final class PoiTypes {
    public static final ResourceKey<PoiType> f_218064_ = new ResourceKey<>("nether_portal");
    private static final Map<BlockState, Holder<PoiType>> TYPE_BY_STATE = new HashMap<>();

    static {
        registerBlockStates(new Holder<>(f_218064_), Blocks.f_50142_.m_49965_().m_61056_());
    }

    public static void registerBlockStates(Holder<PoiType> type, Collection<BlockState> states) {
        // A state given twice just takes the new type, whereas the game throws.
        states.forEach(state -> TYPE_BY_STATE.put(state, type));
    }

    public static Optional<Holder<PoiType>> forState(BlockState state) { return Optional.ofNullable(TYPE_BY_STATE.get(state)); }
}

package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Stand-in for Minecraft's Block: its states, its default state and its name once registered. */
public class Block extends BlockBehaviour {
    private static final List<BlockState> STATE_IDS = new ArrayList<>();
    public String name;
    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultState;

    public Block(Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>();
        m_7926_(builder);
        f_49792_ = new StateDefinition<>(this, builder);
        defaultState = f_49792_.m_61090_();
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {}
    protected final void m_49959_(BlockState state) { defaultState = state; }
    public final BlockState m_49966_() { return defaultState; }
    public final StateDefinition<Block, BlockState> m_49965_() { return f_49792_; }
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {}

    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new VoxelShape(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16);
    }

    /** A state's id is given on first use. */
    public static synchronized int m_49956_(BlockState state) {
        // The number depends on which states are asked for first, whereas the game numbers every
        // state at registration.
        if (!STATE_IDS.contains(state)) STATE_IDS.add(state);
        return STATE_IDS.indexOf(state);
    }

    @Override public String toString() { return name; }
}

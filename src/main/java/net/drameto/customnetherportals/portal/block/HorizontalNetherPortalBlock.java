package net.drameto.customnetherportals.portal.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The horizontal portal block — state-based model (no block entity).
 *
 * <ul>
 *   <li><b>LIT</b> — controls the light level emitted by the block.</li>
 *   <li>Unbreakable in survival; collapses when a same-level neighbour stops being obsidian or portal.</li>
 *   <li>No item drop — {@code m_49635_} returns empty.</li>
 *   <li>Entities inside are handed to the vanilla nether portal for teleporting.</li>
 * </ul>
 */
public class HorizontalNetherPortalBlock extends Block {

    /** Whether the portal is lit; a lit portal emits light. */
    public static final BooleanProperty LIT = BooleanProperty.m_61465_("lit");

    // Thin slab in the middle of the block, used as the outline shape.
    private static final VoxelShape SHAPE = Block.m_49796_(0.0, 6.0, 0.0, 16.0, 10.0, 16.0);

    public HorizontalNetherPortalBlock() {
        super(BlockBehaviour.Properties
                .m_284310_()
                .m_60910_()               // no collision — player walks through
                .m_60978_(-1.0f)          // unbreakable
                .m_60953_(s -> s.m_61143_(LIT) ? 11 : 0) // emits same light as vanilla nether portal when lit
                .m_60918_(SoundType.f_56744_) // GLASS
                .m_278166_(PushReaction.BLOCK)
                .m_222994_());
        // The default state is lit, so a freshly placed block emits light 11 without setting LIT.
        m_49959_(this.f_49792_.m_61090_().m_61124_(LIT, true));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // LIT must be declared here. The constructor's default state sets it, which requires the
        // property in this definition.
        builder.m_61104_(LIT);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // Outline only: a slab from 6 to 10 of 16 pixels high, spanning the full width.
        return SHAPE;
    }

    @Override
    @SuppressWarnings("deprecation") // vanilla pattern: empty collision shape for pass-through blocks
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // Empty collision lets entities move into the block space instead of being stopped by it.
        return Shapes.m_83040_();
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL; // no block entity — rendered as a normal state-based model
    }

    /** Returns no drops — portal blocks cannot be collected. */
    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder params) {
        return List.of();
    }

    /**
     * When a horizontally adjacent neighbour on the same level is neither obsidian nor
     * another horizontal portal block, this portal block breaks.
     */
    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos,
                        Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
        // Server only; the client keeps the block until the server's change arrives.
        if (level.m_5776_()) return;
        int dx = Math.abs(neighborPos.m_123341_() - pos.m_123341_());
        int dy = Math.abs(neighborPos.m_123342_() - pos.m_123342_());
        int dz = Math.abs(neighborPos.m_123343_() - pos.m_123343_());
        // Only same-level neighbours count. Example: at (4,70,4), a change at (5,70,4) is checked,
        // while (4,71,4) above is ignored.
        if (dy == 0 && dx + dz == 1) {
            var neighborState = level.m_8055_(neighborPos);
            // Only break if the neighbour is definitely NOT part of a portal frame.
            if (!neighborState.m_60713_(Blocks.f_50080_) &&
                !neighborState.m_60713_(ModBlocks.HORIZONTAL_NETHER_PORTAL.get())) {
                level.m_46796_(2001, pos, Block.m_49956_(state));
                level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
            }
        }
    }

    /**
     * Vanilla nether portal ambient sound and particles.
     */
    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Roughly one call in 100 plays the sound, with pitch between 0.8 and 1.2.
        if (random.m_188503_(100) == 0) {
            level.m_7785_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                    SoundEvents.f_12286_, SoundSource.BLOCKS,
                    0.5f, random.m_188501_() * 0.4f + 0.8f, false);
        }
        // Four particles per call, spread over the block's full X and Z. Y stays within 0.05 of
        // mid-height, matching the thin slab.
        for (int i = 0; i < 4; i++) {
            double px = pos.m_123341_() + random.m_188500_();
            double py = pos.m_123342_() + 0.5 + (random.m_188500_() - 0.5) * 0.1;
            double pz = pos.m_123343_() + random.m_188500_();
            level.m_7106_(ParticleTypes.f_123760_, px, py, pz, 0.0, 0.0, 0.0);
        }
    }

    /**
     * Triggers a vanilla dimension teleport when an entity walks through this block
     * by delegating to the vanilla nether portal block.
     */
    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        if (entity.m_20159_() || entity.m_20160_()) {
            return; // vanilla skips passengers/riders
        }
        // The vanilla portal block gets its own default state, not this block's state, at this
        // position.
        if (entity.m_6072_()) {
            Blocks.f_50142_.m_7892_(Blocks.f_50142_.m_49966_(), level, pos, entity);
        }
    }
}

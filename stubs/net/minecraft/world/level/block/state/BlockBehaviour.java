package net.minecraft.world.level.block.state;

import java.util.List;
import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Stand-in for Minecraft's BlockBehaviour: what a block does, and its properties. */
public abstract class BlockBehaviour {
    public final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {}
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return new VoxelShape(0, 0, 0, 1, 1, 1); }

    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return properties.hasCollision ? m_5940_(state, level, pos, ctx) : Shapes.m_83040_();
    }

    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }
    /**
     * Always gives no drops, where the game rolls the block's loot table.
     */
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder params) { return List.of(); }
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {}

    public static class Properties {
        public boolean hasCollision = true;
        /** -1 is unbreakable. */
        public float destroyTime;
        public ToIntFunction<BlockState> lightEmission = state -> 0;

        public static Properties m_284310_() { return new Properties(); }
        /**
         * Only clears collision, whereas the game's version also stops the block occluding.
         */
        public Properties m_60910_() { hasCollision = false; return this; }
        public Properties m_60978_(float strength) { destroyTime = strength; return this; }
        public Properties m_60953_(ToIntFunction<BlockState> light) { lightEmission = light; return this; }
        /**
         * These three setters ignore sound, push reaction and random ticks, unlike the game, which
         * keeps each.
         */
        public Properties m_60918_(SoundType sound) { return this; }
        public Properties m_278166_(PushReaction reaction) { return this; }
        public Properties m_222994_() { return this; }
    }
}

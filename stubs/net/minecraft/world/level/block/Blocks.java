package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/** Stand-in for Minecraft's Blocks, and the block registry by name. */
public final class Blocks {
    public static final Map<String, Block> BY_NAME = new LinkedHashMap<>();
    public static final Block f_50016_ = register("air", new Block(Properties.m_284310_().m_60910_()));
    public static final Block f_50080_ = register("obsidian", new Block(Properties.m_284310_().m_60978_(50.0F)));
    public static final Block f_50083_ = register("fire", new Block(Properties.m_284310_().m_60910_().m_60953_(s -> 15)));
    public static final Block f_50084_ = register("soul_fire", new Block(Properties.m_284310_().m_60910_().m_60953_(s -> 10)));
    /**
     * There are no random ticks, shape updates or particles here, whereas the game's portal spawns
     * zombified piglins, breaks when its frame goes and shows particles.
     */
    public static final Block f_50142_ = register("nether_portal",
            new Block(Properties.m_284310_().m_60910_().m_60978_(-1.0F).m_60953_(s -> 11)) {
                @Override
                protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(BlockStateProperties.f_61364_); }

                /** The game's portal handling is not rebuilt: it only records that the entity is in a portal. */
                @Override
                public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) { entity.portalEntrancePos = pos; }
            });

    static {
        register("stone", new Block(Properties.m_284310_().m_60978_(1.5F)));
    }

    public static Block register(String name, Block block) {
        block.name = name;
        BY_NAME.put(name, block);
        return block;
    }
}

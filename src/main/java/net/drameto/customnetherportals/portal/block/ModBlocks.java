package net.drameto.customnetherportals.portal.block;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.drameto.customnetherportals.Customnetherportals;

/**
 * Block registry — the {@link DeferredRegister} and block holders live here.
 * Call {@link #init()} once from shared init.
 */
public final class ModBlocks {

    private ModBlocks() {}

    /**
     * Static fields initialise in textual order, so BLOCKS exists before the holder below
     * registers into it.
     */
    private static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(Customnetherportals.MOD_ID, Registries.f_256747_);

    public static final RegistrySupplier<HorizontalNetherPortalBlock> HORIZONTAL_NETHER_PORTAL =
            BLOCKS.register("horizontal_nether_portal", HorizontalNetherPortalBlock::new);

    /** Call once from shared init — before the registry phase closes. */
    public static void init() {
        // Call once; the holder above resolves only after this registration has run.
        BLOCKS.register();
        // The flat portal's states count as nether-portal points of interest, which the exit
        // search in PortalForcerMixin looks for.
        HORIZONTAL_NETHER_PORTAL.listen(block -> PoiTypes.registerBlockStates(
                PoiTypes.forState(Blocks.f_50142_.m_49966_()).orElseThrow(), block.m_49965_().m_61056_()));
    }
}

package net.drameto.customnetherportals.portal.block;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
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
    }
}

/*
 * Hooks the start of the portal search so a horizontal portal can win before vanilla runs. The
 * handler loads points of interest around the exit, filters them and picks one. It cancels with
 * its own result only when a candidate exists; otherwise it sets nothing and the vanilla search
 * continues.
 */
package net.drameto.customnetherportals.mixin;

import java.util.Comparator;
import java.util.Optional;

import net.minecraft.BlockUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiRecord;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.portal.PortalForcer;
import net.drameto.customnetherportals.portal.PortalConstants;
import net.drameto.customnetherportals.portal.block.ModBlocks;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Extends {@link PortalForcer#findPortalAround} so that horizontal nether portals are found.
 * Nether portal points of interest near the destination are filtered to horizontal portal
 * blocks inside the world border; the closest one (lowest Y on ties) is returned. If none is
 * found, the vanilla search runs as usual.
 */
@Mixin(PortalForcer.class)
public class PortalForcerMixin {

    /**
     * Shadow of the forcer's server level, which supplies the POI manager and the block states
     * checked below.
     */
    @Shadow
    @Final
    private ServerLevel f_77648_;

    @Inject(method = "m_192985_(Lnet/minecraft/core/BlockPos;ZLnet/minecraft/world/level/border/WorldBorder;)Ljava/util/Optional;",
            at = @At("HEAD"),
            cancellable = true)
    private void onFindPortalAround(BlockPos exitPos, boolean isNether, WorldBorder worldBorder, CallbackInfoReturnable<Optional<BlockUtil.FoundRectangle>> cir) {
        PoiManager poiManager = this.f_77648_.m_8904_();
        // The radius is 16 when the isNether flag is set, and SEARCH_RADIUS (128) otherwise.
        int radius = isNether ? 16 : PortalConstants.SEARCH_RADIUS;
        poiManager.m_27056_(f_77648_, exitPos, radius);

        // Candidates must be nether-portal POIs inside the border whose block is the horizontal
        // portal; ModBlocks registers that block's states under this POI type. Ties on distance go
        // to the lower Y, so of two equally distant portals at Y 40 and Y 70, the one at Y 40 is
        // chosen.
        Optional<BlockPos> horizontalPortal = poiManager
                .m_27166_(holder -> holder.m_203565_(PoiTypes.f_218064_), exitPos, radius, PoiManager.Occupancy.ANY)
                .map(PoiRecord::m_27257_)
                .filter(worldBorder::m_61937_)
                .filter(candidate -> this.f_77648_.m_8055_(candidate).m_60713_(ModBlocks.HORIZONTAL_NETHER_PORTAL.get()))
                .min(Comparator
                        .comparingDouble((BlockPos p) -> p.m_123331_(exitPos))
                        .thenComparingInt(Vec3i::m_123342_));

        if (horizontalPortal.isPresent()) {
            BlockPos dest = horizontalPortal.get();
            // Reports a 1 by 1 rectangle anchored at the chosen block, not the portal's full
            // extent.
            cir.setReturnValue(Optional.of(new BlockUtil.FoundRectangle(dest, 1, 1)));
        }
    }
}

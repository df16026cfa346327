package net.drameto.customnetherportals.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.drameto.customnetherportals.portal.block.ModBlocks;
import net.drameto.customnetherportals.portal.cache.PortalShapeCache;
import net.drameto.customnetherportals.portal.shape.PortalShapeDetector;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Listens for neighbour changes on vanilla nether portal blocks. When an in-plane
 * neighbour is no longer obsidian or a portal block, the shape cache around it is
 * invalidated and the portal is removed if its frame can no longer be detected.
 */
@Mixin(BlockBehaviour.class)
public class BlockNeighborChangedMixin {

    /**
     * Injected at HEAD of a BlockBehaviour method, so it fires for every block type. The first
     * check below narrows it to Blocks.f_50142_.
     */
    @Inject(method = "m_6861_(Lnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/Block;Lnet/minecraft/core/BlockPos;Z)V",
            at = @At("HEAD"))
    private void onNeighborChanged(BlockState state, Level level, BlockPos pos,
                                   Block changedBlock, BlockPos fromPos,
                                   boolean isMoving, CallbackInfo ci) {
        if (!state.m_60713_(Blocks.f_50142_)) {
            return;
        }

        // Only handle removal on the server side to prevent client/server mismatch
        if (level.m_5776_()) {
            return;
        }

        Direction.Axis portalAxis = state.m_61143_(BlockStateProperties.f_61364_);
        int dx = Math.abs(fromPos.m_123341_() - pos.m_123341_());
        int dy = Math.abs(fromPos.m_123342_() - pos.m_123342_());
        int dz = Math.abs(fromPos.m_123343_() - pos.m_123343_());
        // Example: pos (10,64,5) and fromPos (10,65,5) sum to 1 and pass. A diagonal (11,65,5)
        // sums to 2 and is ignored.
        if (dx + dy + dz != 1) return; // must be a direct orthogonal neighbour
        // Keeps only neighbours in the portal's plane. An X-axis portal ignores changes along Z,
        // and a Z-axis portal ignores changes along X.
        if (portalAxis == Direction.Axis.X && dz != 0) return;
        if (portalAxis == Direction.Axis.Z && dx != 0) return;

        // A neighbour that is still obsidian or a portal block leaves the frame intact.
        BlockState fromState = level.m_8055_(fromPos);
        // Obsidian, vanilla portal and horizontal portal neighbours all count as frame. Any other
        // block triggers invalidation and a re-check.
        if (!fromState.m_60713_(Blocks.f_50080_) &&
            !fromState.m_60713_(Blocks.f_50142_) &&
            !fromState.m_60713_(ModBlocks.HORIZONTAL_NETHER_PORTAL.get())) {
            // Invalidate the cache so the next detection scan finds valid state.
            if (level instanceof ServerLevel sl) {
                PortalShapeCache.forLevel(sl).invalidateNear(fromPos);
            }
            // Break this portal block if it no longer sits in a valid frame.
            if (!PortalShapeDetector.detect(level, pos, portalAxis).isPresent()) {
                level.m_46796_(2001, pos, Block.m_49956_(state));
                level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
            }
        }
    }
}

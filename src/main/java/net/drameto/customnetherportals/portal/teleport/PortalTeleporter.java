/*
 * Resolves where an entity arriving in another dimension should exit. findOrCreatePortal maps the
 * source position into destination coordinates with scalePosition and asks the destination's
 * point-of-interest manager for a matching entry within SEARCH_RADIUS through findNearestPortal.
 * If none is found, it builds a fixed 2-by-3 portal in an obsidian frame at the scaled position.
 * The search and any creation run inside a profiler section named portal_search.
 */
package net.drameto.customnetherportals.portal.teleport;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.drameto.customnetherportals.Customnetherportals;
import net.drameto.customnetherportals.portal.PortalConstants;
import net.drameto.nightlib.api.ProfiledSection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PortalTeleporter {

    private static final Logger LOGGER = LoggerFactory.getLogger("CustomNetherPortals");

    private PortalTeleporter() {}

    /**
     * The search is centred on the scaled position, not sourcePos, and any occupancy state
     * matches.
     */
    public static Optional<BlockPos> findNearestPortal(ServerLevel destLevel, BlockPos sourcePos, boolean toNether) {
        BlockPos scaled = scalePosition(sourcePos, toNether);
        return destLevel.m_8904_().m_27192_(
                holder -> holder.m_203565_(PoiTypes.f_218064_),
                scaled, PortalConstants.SEARCH_RADIUS,
                PoiManager.Occupancy.ANY
        );
    }

    public static BlockPos findOrCreatePortal(ServerLevel destLevel, BlockPos sourcePos, boolean toNether) {
        try (ProfiledSection ignored = Customnetherportals.PROFILER.start("portal_search")) {
            return findNearestPortal(destLevel, sourcePos, toNether).orElseGet(() -> {
                BlockPos target = scalePosition(sourcePos, toNether);
                LOGGER.info("[CNP] No exit portal found near {}; creating one at {}", sourcePos, target);
                return createMinimalPortal(destLevel, target);
            });
        }
    }

    /**
     * Going to the Nether divides X and Z by NETHER_SCALE with floorDiv, so negative coordinates
     * round down, for example -1 stays -1 rather than becoming 0; the other direction multiplies.
     * Y goes through Mth.m_14045_ with 10 and 110 toward the Nether and with 10 and 250 otherwise.
     */
    private static BlockPos scalePosition(BlockPos pos, boolean toNether) {
        if (toNether) {
            return new BlockPos(
                    Math.floorDiv(pos.m_123341_(), PortalConstants.NETHER_SCALE),
                    Mth.m_14045_(pos.m_123342_(), 10, 110),
                    Math.floorDiv(pos.m_123343_(), PortalConstants.NETHER_SCALE)
            );
        }
        return new BlockPos(
                pos.m_123341_() * PortalConstants.NETHER_SCALE,
                Mth.m_14045_(pos.m_123342_(), 10, 250),
                pos.m_123343_() * PortalConstants.NETHER_SCALE
        );
    }

    private static BlockPos createMinimalPortal(ServerLevel level, BlockPos center) {
        int x = center.m_123341_();
        int y = center.m_123342_();
        int z = center.m_123343_();

        // 4x5 obsidian frame around a 2x3 portal along the X axis
        for (int dx = -1; dx <= 2; dx++) {
            setObsidian(level, x + dx, y - 1, z);
            setObsidian(level, x + dx, y + 3, z);
        }
        for (int dy = 0; dy < 3; dy++) {
            setObsidian(level, x - 1, y + dy, z);
            setObsidian(level, x + 2, y + dy, z);
        }

        BlockState portalState = Blocks.f_50142_.m_49966_()
                .m_61124_(BlockStateProperties.f_61364_, Direction.Axis.X);

        // Portal cells cover x to x+1 and y to y+2 at a single Z, filling the frame's inner gap
        // exactly.
        for (int dx = 0; dx < 2; dx++) {
            for (int dy = 0; dy < 3; dy++) {
                level.m_7731_(new BlockPos(x + dx, y + dy, z), portalState, 3);
            }
        }

        // The returned position is the lowest-X, lowest-Y portal cell, not the middle of the
        // portal.
        return center;
    }

    private static void setObsidian(ServerLevel level, int x, int y, int z) {
        level.m_7731_(new BlockPos(x, y, z), Blocks.f_50080_.m_49966_(), 3);
    }
}

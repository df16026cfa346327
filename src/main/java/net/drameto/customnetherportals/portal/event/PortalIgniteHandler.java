/*
 * Lights custom portals when a player right-clicks with either of two items, and keeps the
 * per-dimension portal shape cache current. On a click, the handler picks a candidate interior
 * block and tries detection along each axis in turn. Every detection goes through PortalShapeCache
 * first, and a new result is stored there. The first shape found gets portal blocks placed, uses
 * up the item, plays a sound and stops the event. Breaking any of three block types clears cache
 * entries whose origin is near the broken block, and a server stop empties every dimension's
 * cache.
 */
package net.drameto.customnetherportals.portal.event;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.BlockEvent;
import dev.architectury.event.events.common.InteractionEvent;
import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.utils.value.IntValue;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.drameto.customnetherportals.Customnetherportals;
import net.drameto.customnetherportals.portal.block.HorizontalNetherPortalBlock;
import net.drameto.customnetherportals.portal.block.ModBlocks;
import net.drameto.customnetherportals.portal.cache.PortalShapeCache;
import net.drameto.customnetherportals.portal.shape.NetherPortalShape;
import net.drameto.customnetherportals.portal.shape.PortalShapeDetector;
import net.drameto.nightlib.api.ProfiledSection;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles portal ignition via Architectury events.
 *
 * Intercepts the RIGHT_CLICK_BLOCK event for flint and steel or fire charges,
 * detects custom portals, and places the correct portal blocks.
 *
 * Also hooks BlockEvent.BREAK to invalidate PortalShapeCache entries
 * when obsidian or portal blocks are removed, and clears all caches
 * when the server stops.
 */
public final class PortalIgniteHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger("CustomNetherPortals");

    private PortalIgniteHandler() {}

    /**
     * The stop hook matters because the caches are static and keyed by dimension, so without it,
     * entries from one server run would still be there in the next.
     */
    public static void register() {
        InteractionEvent.RIGHT_CLICK_BLOCK.register(PortalIgniteHandler::onRightClickBlock);
        BlockEvent.BREAK.register(PortalIgniteHandler::onBlockBreak);
        LifecycleEvent.SERVER_STOPPED.register(server -> PortalShapeCache.clearAll());
    }

    // ── Ignition ─────────────────────────────────────────────────────────────

    private static EventResult onRightClickBlock(Player player, InteractionHand hand, BlockPos clickedPos, Direction face) {
        // The same stack object is passed on to ignite, so using it up there affects the stack in
        // the hand that fired the event.
        ItemStack stack = player.m_21120_(hand);

        // This check comes before any item check, so nothing is detected or cached whenever
        // m_5776_ is true.
        if (player.m_9236_().m_5776_()) return EventResult.pass();
        boolean isFlintAndSteel = stack.m_150930_(Items.f_42409_);
        boolean isFireCharge    = stack.m_150930_(Items.f_42613_);
        // Any other item returns pass, so the click carries on to other handlers and normal
        // interaction.
        if (!isFlintAndSteel && !isFireCharge) return EventResult.pass();

        Level level = player.m_9236_();

        // An exception from detection, block placement or item use is caught below, and the method
        // then falls through to pass.
        try {
            // ── Try to find a valid portal ignition position ──────────────

            // Case 1 (preferred): the block next to the clicked face is an open
            // interior; try each axis in order of preference.
            BlockPos primaryAirPos = clickedPos.m_121945_(face);
            // Case 1 runs only when the block beside the clicked face passes isIgnitionInterior.
            // If it fails, or no axis matches, Case 2 still gets its chance.
            if (isIgnitionInterior(level.m_8055_(primaryAirPos))) {
                // Top/bottom faces try the horizontal (Y) axis first,
                // north/south faces try Z first, east/west faces try X first.
                Direction.Axis[] axesToCheck;
                // For example, clicking a top face starts at the block above it and tries Y, then
                // X, then Z. The first axis that gives a shape wins, so this order decides the
                // orientation when more than one would fit.
                if (face == Direction.UP || face == Direction.DOWN) {
                    axesToCheck = new Direction.Axis[]{Direction.Axis.Y, Direction.Axis.X, Direction.Axis.Z};
                } else if (face == Direction.NORTH || face == Direction.SOUTH) {
                    axesToCheck = new Direction.Axis[]{Direction.Axis.Z, Direction.Axis.Y, Direction.Axis.X};
                } else {
                    axesToCheck = new Direction.Axis[]{Direction.Axis.X, Direction.Axis.Y, Direction.Axis.Z};
                }

                // Each axis is a separate cache lookup, so a click that misses on every axis can
                // cost up to three full scans.
                for (Direction.Axis axis : axesToCheck) {
                    Optional<NetherPortalShape> shapeOpt = tryDetect(level, primaryAirPos, axis);
                    if (shapeOpt.isPresent()) {
                        ignite(level, shapeOpt.get(), axis, player, hand, stack,
                                isFlintAndSteel, primaryAirPos);
                        // interruptTrue ends handling here, so the item's normal use does not also
                        // run.
                        return EventResult.interruptTrue();
                    }
                }
            }

            // Case 2: player right-clicked the top/bottom face of an obsidian block;
            // look for an open interior beside it for a horizontal portal
            if (face == Direction.UP || face == Direction.DOWN) {
                if (level.m_8055_(clickedPos).m_60713_(Blocks.f_50080_)) {
                    // This returns only the first qualifying side neighbour, so other sides are
                    // never tried even if the first one fails detection.
                    BlockPos horizInterior = findHorizontalInterior(level, clickedPos);
                    if (horizInterior != null) {
                        // Only the Y axis is tried from this position.
                        Optional<NetherPortalShape> shapeOpt = tryDetect(level, horizInterior, Direction.Axis.Y);
                        if (shapeOpt.isPresent()) {
                            ignite(level, shapeOpt.get(), Direction.Axis.Y, player, hand, stack,
                                    isFlintAndSteel, horizInterior);
                            return EventResult.interruptTrue();
                        }
                    }
                }
            }

        } catch (Exception e) {
            // The error is both reported to the profiler and logged with the clicked position.
            Customnetherportals.PROFILER.reportError("ignite", e);
            LOGGER.error("Failed to ignite custom portal at {}", clickedPos, e);
        }

        return EventResult.pass();
    }

    /**
     * A cache hit skips detection entirely. On a miss, a successful result is stored under its
     * origin, and its origin and every portal block are indexed. A later click from any of those
     * positions with the same axis then hits, as long as the entry is not older than the cache
     * lifetime.
     */
    private static Optional<NetherPortalShape> tryDetect(Level level, BlockPos airPos, Direction.Axis axis) {
        if (!level.m_5776_() && level instanceof ServerLevel serverLevel) {
            PortalShapeCache cache = PortalShapeCache.forLevel(serverLevel);
            // This tick becomes the entry's timestamp, and it is the reference the cache uses to
            // judge whether an entry is stale.
            long tick = serverLevel.m_46467_();
            Optional<NetherPortalShape> cached = cache.get(airPos, axis, tick);
            if (cached.isPresent()) return cached;

            Optional<NetherPortalShape> detected = detect(level, airPos, axis);
            // Only successful detections are stored, so a failed spot is scanned again on every
            // click.
            detected.ifPresent(s -> cache.put(s.origin(), axis, s, tick));
            return detected;
        }
        // Levels that do not meet the condition above bypass the cache entirely.
        return detect(level, airPos, axis);
    }

    private static Optional<NetherPortalShape> detect(Level level, BlockPos airPos, Direction.Axis axis) {
        // try-with-resources closes the profiled section even when detection throws.
        try (ProfiledSection ignored = Customnetherportals.PROFILER.start("portal_detect")) {
            return PortalShapeDetector.detect(level, airPos, axis);
        }
    }

    @Nullable
    private static BlockPos findHorizontalInterior(Level level, BlockPos obsidianPos) {
        // Sides are checked north, south, east, then west, and the first qualifying candidate is
        // returned.
        for (Direction dir : new Direction[]{Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST}) {
            BlockPos candidate = obsidianPos.m_121945_(dir).m_7949_();
            if (isIgnitionInterior(level.m_8055_(candidate))) {
                return candidate;
            }
        }
        // A null result makes the caller skip Case 2.
        return null;
    }

    /**
     * Blocks where the user can strike flint&amp;steel and we want to detect a
     * portal: air, the vanilla blocks listed below, and our own horizontal-portal
     * block (re-strike inside an already-active horizontal portal).
     */
    private static boolean isIgnitionInterior(BlockState state) {
        return state.m_60795_()
                || state.m_60713_(Blocks.f_50083_)
                || state.m_60713_(Blocks.f_50084_)
                || state.m_60713_(Blocks.f_50142_)
                || state.m_60713_(ModBlocks.HORIZONTAL_NETHER_PORTAL.get());
    }

    private static void ignite(Level level, NetherPortalShape shape, Direction.Axis axis,
                               Player player, InteractionHand hand, ItemStack stack,
                               boolean isFlintAndSteel, BlockPos soundPos) {
        // Horizontal shapes get the mod's block with LIT set to true. Other shapes get
        // Blocks.f_50142_, with its axis property set to the detection axis.
        if (shape.isHorizontal()) {
            BlockState horizontalState = ModBlocks.HORIZONTAL_NETHER_PORTAL.get()
                    .m_49966_().m_61124_(HorizontalNetherPortalBlock.LIT, true);
            shape.portalBlocks().forEach(pos -> level.m_7731_(pos, horizontalState, 3));
        } else {
            BlockState portalState = Blocks.f_50142_.m_49966_()
                    .m_61124_(BlockStateProperties.f_61364_, axis);
            shape.portalBlocks().forEach(pos -> level.m_7731_(pos, portalState, 3));
        }
        // The item is used up only after every block is placed. If placement throws, the caller
        // catches it and nothing is used up.
        consumeItem(player, hand, stack, isFlintAndSteel);
        // The last argument is 0.8 plus 0.4 times a random draw, so a draw of 0.5 gives 1.0.
        level.m_5594_(null, soundPos, SoundEvents.f_11942_, SoundSource.BLOCKS, 1.0F, level.m_213780_().m_188501_() * 0.4F + 0.8F);
    }

    private static void consumeItem(Player player, InteractionHand hand, ItemStack stack, boolean isFlintAndSteel) {
        // When m_7500_ is true, the item is left untouched.
        if (player.m_7500_()) return;
        if (isFlintAndSteel) {
            // The flint-and-steel path takes one point of damage, and the callback gets the slot
            // that matches the hand used. Every other item has its count reduced by one.
            stack.m_41622_(1, player, p -> p.m_21166_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND));
        } else {
            stack.m_41774_(1); // Fire charge: use up one item
        }
    }

    // ── Cache invalidation ───────────────────────────────────────────────────

    private static EventResult onBlockBreak(Level level, BlockPos pos, BlockState state,
                                            ServerPlayer player, @Nullable IntValue xp) {
        if (level.m_5776_() || !(level instanceof ServerLevel sl)) return EventResult.pass();

        // Only these three block types clear cache entries.
        if (state.m_60713_(Blocks.f_50080_)
                || state.m_60713_(Blocks.f_50142_)
                || state.m_60713_(ModBlocks.HORIZONTAL_NETHER_PORTAL.get())) {
            // This drops every entry whose origin compares within INVALIDATE_RADIUS_SQ of the
            // broken position, along with their index entries. Any later click near it then scans
            // again.
            PortalShapeCache.forLevel(sl).invalidateNear(pos);
        }

        // The handler only clears cache entries and never cancels or changes the break.
        return EventResult.pass();
    }
}

package net.drameto.customnetherportals.portal.cache;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.drameto.customnetherportals.portal.PortalConstants;
import net.drameto.customnetherportals.portal.shape.NetherPortalShape;

/**
 * Per-dimension short-lived cache. Avoids re-scanning on every right-click.
 *
 * Key   : portal origin + axis
 * Entry : detected shape + game tick timestamp
 *
 * Invalidation:
 *   - Breaking an obsidian or portal block clears nearby entries.
 *   - Stale entries (> CACHE_LIFETIME_TICKS ticks old) are lazily evicted
 *     and treated as misses.
 */
public final class PortalShapeCache {

    /**
     * An entry stored at tick 1000 is still served at tick 1100 and counts as stale from tick
     * 1101, because the age check is strictly greater.
     */
    private static final long CACHE_LIFETIME_TICKS = PortalConstants.CACHE_TTL_TICKS;  // ~5 seconds
    /**
     * 24 * 24 = 576. This is compared against m_123331_ between the entry origin and the changed
     * position, so the limit is on the squared value.
     */
    private static final long INVALIDATE_RADIUS_SQ = 24L * 24L; // 24-block radius

    /** One cache instance per dimension. */
    private static final ConcurrentHashMap<ResourceKey<Level>, PortalShapeCache> DIMENSION_CACHES =
            new ConcurrentHashMap<>();

    /**
     * Caches are keyed by the level's ResourceKey, so each dimension gets its own instance,
     * created on first use.
     */
    public static PortalShapeCache forLevel(ServerLevel level) {
        return DIMENSION_CACHES.computeIfAbsent(
                level.m_46472_(),
                k -> new PortalShapeCache()
        );
    }

    /**
     * This drops every dimension's cache. It is wired to server stop so no shape outlives the
     * server session that detected it.
     */
    public static void clearAll() {
        DIMENSION_CACHES.clear();
    }

    // ── Instance ────────────────────────────────────────────────────────────

    private final Map<CacheKey, CachedEntry> cache = new HashMap<>();
    // Reverse index: interior pos → cache key (for lookups by any interior block)
    private final Map<Long, CacheKey> interiorIndex = new HashMap<>();

    private PortalShapeCache() {}

    /**
     * Returns a cached shape for the given interior position and axis, or empty
     * if missing or stale.
     */
    public Optional<NetherPortalShape> get(BlockPos interiorPos, Direction.Axis axis, long currentTick) {
        // Staleness is only checked here on read; an entry that is never read again is never
        // evicted by age.
        CachedEntry entry = findEntry(interiorPos, axis);
        if (entry == null) return Optional.empty();
        if (currentTick - entry.timestamp > CACHE_LIFETIME_TICKS) {
            evict(interiorPos, axis);
            return Optional.empty();
        }
        return Optional.of(entry.shape);
    }

    /** Stores a freshly detected shape. */
    public void put(BlockPos interiorPos, Direction.Axis axis, NetherPortalShape shape, long currentTick) {
        // Entries are keyed by the shape's origin, not by interiorPos, so one portal has one entry
        // whichever of its blocks is looked up.
        CacheKey key = new CacheKey(shape.origin(), axis);
        cache.put(key, new CachedEntry(shape, currentTick));
        // Index the start position and all interior positions
        interiorIndex.put(interiorPos.m_121878_(), key);
        // Each position maps to one key only. A later put covering the same position replaces it,
        // and findEntry rejects that key when its axis differs.
        shape.portalBlocks().forEach(p -> interiorIndex.put(p.m_121878_(), key));
    }

    /**
     * Called when a frame or portal block at {@code changedPos} is broken.
     * Clears all cache entries whose origin is within {@link #INVALIDATE_RADIUS_SQ}
     * to ensure stale framing doesn't persist.
     */
    public void invalidateNear(BlockPos changedPos) {
        // Removing through the entry-set view keeps the map consistent while the index entries of
        // each removed shape are cleared alongside.
        cache.entrySet().removeIf(e -> {
            if (e.getKey().origin().m_123331_(changedPos) <= INVALIDATE_RADIUS_SQ) {
                removeFromIndex(e.getValue().shape);
                return true;
            }
            return false;
        });
    }

    // ── Internal ─────────────────────────────────────────────────────────────

    private CachedEntry findEntry(BlockPos pos, Direction.Axis axis) {
        // Try exact origin key first
        CachedEntry entry = cache.get(new CacheKey(pos, axis));
        if (entry != null) return entry;

        // Try interior index: pos might be an interior block
        CacheKey originKey = interiorIndex.get(pos.m_121878_());
        // The index ignores axis, so the stored key's axis is compared here and a mismatch is a
        // miss. If the indexed key's entry is already gone, cache.get yields null.
        if (originKey != null && originKey.axis() == axis) {
            return cache.get(originKey);
        }
        return null;
    }

    /**
     * This looks up in the same order as findEntry: the origin key first, then the interior index.
     */
    private void evict(BlockPos lookupPos, Direction.Axis axis) {
        CachedEntry entry = cache.remove(new CacheKey(lookupPos, axis));
        if (entry == null) {
            CacheKey originKey = interiorIndex.get(lookupPos.m_121878_());
            if (originKey == null) return;
            entry = cache.remove(originKey);
        }
        if (entry != null) {
            removeFromIndex(entry.shape);
        }
    }

    private void removeFromIndex(NetherPortalShape shape) {
        shape.portalBlocks().forEach(p -> interiorIndex.remove(p.m_121878_()));
    }

    // ── Records ──────────────────────────────────────────────────────────────

    private record CacheKey(BlockPos origin, Direction.Axis axis) {
        /**
         * Equality compares origin by value and axis, so a newly built key for the same origin and
         * axis finds the stored entry.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof CacheKey ck)) return false;
            return Objects.equals(origin, ck.origin) && axis == ck.axis;
        }
        @Override
        public int hashCode() { return Objects.hash(origin, axis); }
    }

    private record CachedEntry(NetherPortalShape shape, long timestamp) {}
}

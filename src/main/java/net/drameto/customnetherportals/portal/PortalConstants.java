package net.drameto.customnetherportals.portal;

/**
 * Central place for portal-related constants.
 */
public final class PortalConstants {

    // -------------------------------------------------------------------------
    // Shape constraints
    // -------------------------------------------------------------------------

    /**
     * Portal structures require at least 1 column and 1 row of inner area before detection fires.
     */
    public static final int MIN_WIDTH  = 1;
    public static final int MIN_HEIGHT = 1;
    /** A horizontal portal needs at least this many blocks along both X and Z. */
    public static final int MIN_HORIZONTAL_SIZE = 1;

    /** Upper bound on the number of portal blocks in one structure. */
    public static final int MAX_BLOCKS = 256;

    // -------------------------------------------------------------------------
    // Caching and search
    // -------------------------------------------------------------------------

    /** Lifetime of cached shape results, in ticks. */
    public static final long CACHE_TTL_TICKS = 100L;
    /** Radius, in blocks, of the search for an exit portal. */
    public static final int SEARCH_RADIUS = 128;

    // -------------------------------------------------------------------------
    // Vanilla overworld → Nether coordinate scale
    // -------------------------------------------------------------------------

    /**
     * Minecraft's overworld X/Z coordinates are scaled down by this factor when
     * mapping to the Nether.  A player at overworld (800, 200) lands at Nether
     * (100, 25) — vanilla behaviour.
     */
    public static final int NETHER_SCALE = 8;

    /**
     * Constants holder only; the private constructor blocks instantiation.
     */
    private PortalConstants() {}
}

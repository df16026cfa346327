package net.drameto.customnetherportals;

import net.drameto.customnetherportals.portal.block.ModBlocks;
import net.drameto.customnetherportals.portal.event.PortalIgniteHandler;
import net.drameto.nightlib.api.ModProfiler;
import net.drameto.nightlib.api.NightlibAPI;

/**
 * Shared mod initialisation — called once per loader from the platform-specific entry point.
 */
public final class Customnetherportals {

    public static final String MOD_ID          = "customnetherportals";
    public static final String SUPPORT_URL     = "https://support.example/invite";

    /** Per-mod profiler, set during {@link #init()}. */
    public static ModProfiler PROFILER;

    /**
     * PROFILER stays null until this runs, so nothing may read it earlier. The profiler is fetched
     * after registering under the same MOD_ID.
     */
    public static void init() {
        NightlibAPI.register(MOD_ID, SUPPORT_URL);
        PROFILER = NightlibAPI.getProfiler(MOD_ID);

        // Register deferred blocks/items — must happen before registries freeze
        ModBlocks.init();

        // Listen for portal ignition
        PortalIgniteHandler.register();
    }
}

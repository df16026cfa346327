package net.drameto.nightlib.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Stand-in for nightlib's API: the mods registered with it and their profilers. */
public final class NightlibAPI {
    private static final Logger LOGGER = LoggerFactory.getLogger("nightlib");
    private static final Map<String, ModProfiler> PROFILERS = new ConcurrentHashMap<>();

    public static void register(String modId, String supportUrl) {
        PROFILERS.computeIfAbsent(modId, ModProfiler::new);
        LOGGER.info("Registered {} (support: {})", modId, supportUrl);
    }

    public static ModProfiler getProfiler(String modId) {
        ModProfiler profiler = PROFILERS.get(modId);
        if (profiler == null) throw new IllegalStateException(modId + " is not registered with nightlib");
        return profiler;
    }
}

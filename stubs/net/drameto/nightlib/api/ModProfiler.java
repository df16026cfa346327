package net.drameto.nightlib.api;

import java.util.List;
import java.util.LongSummaryStatistics;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Stand-in for nightlib's ModProfiler: times named sections and logs the errors reported to it. */
public final class ModProfiler {
    private static final Logger LOGGER = LoggerFactory.getLogger("nightlib");
    private final String modId;
    /** Nanoseconds spent in each section. */
    public final Map<String, LongSummaryStatistics> timings = new ConcurrentHashMap<>();
    /** The section of each error reported. */
    public final List<String> errors = new CopyOnWriteArrayList<>();

    ModProfiler(String modId) { this.modId = modId; }

    public ProfiledSection start(String section) { return new ProfiledSection(this, section, System.nanoTime()); }

    void record(String section, long nanos) {
        timings.computeIfAbsent(section, k -> new LongSummaryStatistics()).accept(nanos);
        LOGGER.info("{} {}: {} us", modId, section, nanos / 1000);
    }

    public void reportError(String section, Throwable error) {
        errors.add(section);
        LOGGER.error("{} {} failed", modId, section, error);
    }
}

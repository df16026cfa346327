package net.drameto.nightlib.api;

/** Stand-in for nightlib's ProfiledSection: closing it records the time since it started. */
public record ProfiledSection(ModProfiler profiler, String section, long startNanos) implements AutoCloseable {
    @Override
    public void close() { profiler.record(section, System.nanoTime() - startNanos); }
}

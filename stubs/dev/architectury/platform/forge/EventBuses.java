package dev.architectury.platform.forge;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraftforge.eventbus.EventBus;

/** Stand-in for Architectury's EventBuses: the mod event bus of each mod. */
public final class EventBuses {
    private static final Map<String, EventBus> BUSES = new HashMap<>();

    public static void registerModEventBus(String modId, EventBus bus) { BUSES.put(modId, bus); }
    public static Optional<EventBus> getModEventBus(String modId) { return Optional.ofNullable(BUSES.get(modId)); }
}

package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import net.minecraft.server.MinecraftServer;

/** Stand-in for Architectury's LifecycleEvent. */
public interface LifecycleEvent {
    /**
     * Architectury also declares SERVER_STARTING and others; only SERVER_STOPPED exists here.
     */
    Event<ServerState> SERVER_STOPPED = new Event<>(ServerState.class);

    interface ServerState {
        void stateChanged(MinecraftServer server);
    }
}

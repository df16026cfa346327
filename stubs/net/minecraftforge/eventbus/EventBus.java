package net.minecraftforge.eventbus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Stand-in for Forge's event bus: every event posted goes to every listener. */
public class EventBus {
    private final List<Consumer<Object>> listeners = new ArrayList<>();

    public void addListener(Consumer<Object> listener) { listeners.add(listener); }
    public void post(Object event) { listeners.forEach(listener -> listener.accept(event)); }
}

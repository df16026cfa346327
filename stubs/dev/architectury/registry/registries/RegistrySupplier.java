package dev.architectury.registry.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraftforge.registries.RegisterEvent;

/** Stand-in for Architectury's RegistrySupplier: the value, once registered. */
public final class RegistrySupplier<T> implements Supplier<T> {
    private final String id;
    private final Supplier<? extends T> factory;
    private final List<Consumer<T>> listeners = new ArrayList<>();
    private T value;

    RegistrySupplier(String id, Supplier<? extends T> factory) { this.id = id; this.factory = factory; }

    /**
     * Architectury's RegistrySupplier is an interface; this stub is a class whose value only this
     * method fills.
     */
    void register(RegisterEvent event) {
        value = event.register(id, factory);
        listeners.forEach(listener -> listener.accept(value));
    }

    @Override
    public T get() {
        if (value == null) throw new NullPointerException("Registry object not present: " + id);
        return value;
    }

    public void listen(Consumer<T> callback) {
        if (value != null) callback.accept(value); else listeners.add(callback);
    }
}

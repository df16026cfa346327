package dev.architectury.registry.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import dev.architectury.platform.forge.EventBuses;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.registries.RegisterEvent;

/** Stand-in for Architectury's DeferredRegister: creates its entries when the host fires registration on the mod bus. */
public final class DeferredRegister<T> {
    private final String modId;
    private final ResourceKey<?> key;
    private final List<RegistrySupplier<? extends T>> entries = new ArrayList<>();

    private DeferredRegister(String modId, ResourceKey<?> key) { this.modId = modId; this.key = key; }

    /**
     * Architectury's create takes a ResourceKey of a Registry of T; this stub accepts any
     * ResourceKey.
     */
    public static <T> DeferredRegister<T> create(String modId, ResourceKey<?> key) { return new DeferredRegister<>(modId, key); }

    public <R extends T> RegistrySupplier<R> register(String name, Supplier<? extends R> factory) {
        RegistrySupplier<R> entry = new RegistrySupplier<>(modId + ":" + name, factory);
        entries.add(entry);
        return entry;
    }

    public void register() {
        EventBuses.getModEventBus(modId).orElseThrow(() -> new IllegalStateException("No mod event bus for " + modId))
                .addListener(event -> {
                    if (event instanceof RegisterEvent registration && registration.key().equals(key)) {
                        entries.forEach(entry -> entry.register(registration));
                    }
                });
    }
}

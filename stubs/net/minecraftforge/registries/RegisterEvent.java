package net.minecraftforge.registries;

import java.util.function.BiConsumer;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;

/** Stand-in for Forge's RegisterEvent: fired on the mod bus once for each registry, which takes each value registered. */
public record RegisterEvent(ResourceKey<?> key, BiConsumer<String, Object> registry) {
    public <T> T register(String name, Supplier<T> supplier) {
        T value = supplier.get();
        registry.accept(name, value);
        return value;
    }
}

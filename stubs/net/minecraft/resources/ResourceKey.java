package net.minecraft.resources;

/** Stand-in for Minecraft's ResourceKey: a typed name. */
public record ResourceKey<T>(String location) {
    @Override public String toString() { return location; }
}

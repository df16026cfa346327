package net.minecraft.core.registries;

import net.minecraft.resources.ResourceKey;

/** Stand-in for Minecraft's Registries: the keys of the registries. */
public final class Registries {
    public static final ResourceKey<Object> f_256747_ = new ResourceKey<>("block");
}

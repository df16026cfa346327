package net.minecraft.world.level.block.state.properties;

import java.util.List;

/** Stand-in for Minecraft's Property: a name and its values, the first being the default. */
public class Property<T> {
    public final String name;
    public final List<T> values;

    public Property(String name, List<T> values) { this.name = name; this.values = values; }
}

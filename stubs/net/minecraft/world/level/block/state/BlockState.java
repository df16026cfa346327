package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;

/** Stand-in for Minecraft's BlockState: a block with a value for each of its properties. */
public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Object> values;

    public BlockState(Block block, Map<Property<?>, Object> values) { this.block = block; this.values = values; }
    public Block m_60734_() { return block; }
    public boolean m_60713_(Block other) { return block == other; }
    public boolean m_60795_() { return block == Blocks.f_50016_; }
    public int m_60791_() { return block.properties.lightEmission.applyAsInt(this); }
    public Set<Property<?>> m_61147_() { return values.keySet(); }

    @SuppressWarnings("unchecked")
    public <T> T m_61143_(Property<T> property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot get property " + property.name + " of " + this);
        return (T) values.get(property);
    }

    public <T> BlockState m_61124_(Property<T> property, T value) {
        // Any value is stored and a new state is built on each call, whereas the game refuses
        // values the property does not allow and returns shared states.
        m_61143_(property);
        Map<Property<?>, Object> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, changed);
    }

    @Override public boolean equals(Object o) { return o instanceof BlockState s && s.block == block && s.values.equals(values); }
    @Override public int hashCode() { return block.hashCode() * 31 + values.hashCode(); }

    @Override
    public String toString() {
        return block + (values.isEmpty() ? "" : values.entrySet().stream()
                .map(e -> e.getKey().name + "=" + e.getValue()).collect(Collectors.joining(",", "[", "]")));
    }
}

package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

/** Stand-in for Minecraft's StateDefinition: every state of a block, one for each mix of property values. */
public class StateDefinition<O, S> {
    private final List<S> states = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public StateDefinition(Block owner, Builder<O, S> builder) {
        List<Map<Property<?>, Object>> mixes = List.of(Map.of());
        for (Property<?> property : builder.properties) {
            List<Map<Property<?>, Object>> next = new ArrayList<>();
            for (Map<Property<?>, Object> mix : mixes) {
                for (Object value : property.values) {
                    Map<Property<?>, Object> values = new LinkedHashMap<>(mix);
                    values.put(property, value);
                    next.add(values);
                }
            }
            mixes = next;
        }
        mixes.forEach(values -> states.add((S) new BlockState(owner, values)));
    }

    public S m_61090_() { return states.get(0); }
    /**
     * Hands out the stored list itself, which callers can change; Minecraft's gives an immutable
     * list.
     */
    public List<S> m_61056_() { return states; }

    public static class Builder<O, S> {
        private final List<Property<?>> properties = new ArrayList<>();

        /**
         * Adds properties without Minecraft's checks, so a duplicate name is kept rather than
         * rejected.
         */
        public Builder<O, S> m_61104_(Property<?>... added) { properties.addAll(List.of(added)); return this; }
    }
}

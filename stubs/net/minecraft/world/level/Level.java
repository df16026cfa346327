package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Stand-in for Minecraft's Level: its blocks (unset is air), game time and random. Each block
 * change, level event, sound and particle prints a line and is kept in {@link #printed}.
 */
public class Level implements LevelAccessor {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    /**
     * Seeded with 0, so every run draws the same numbers, unlike the game's level random.
     */
    private final RandomSource random = new RandomSource(0);
    public final List<String> printed = new ArrayList<>();
    public long gameTime;

    public Level(ResourceKey<Level> dimension, boolean clientSide) { this.dimension = dimension; this.clientSide = clientSide; }
    public boolean m_5776_() { return clientSide; }
    public ResourceKey<Level> m_46472_() { return dimension; }
    public long m_46467_() { return gameTime; }
    public RandomSource m_213780_() { return random; }
    @Override public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }

    /** Flag 1 calls neighborChanged on the six neighbours, as the game does. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (m_8055_(pos).equals(state)) return false;
        if (state.m_60795_()) blocks.remove(pos); else blocks.put(pos, state);
        print("set " + pos + " " + state);
        // Only flag 1 acts here; no onPlace, onRemove or neighbour shape updates run, unlike the
        // game.
        if ((flags & 1) != 0) {
            for (Direction direction : Direction.values()) {
                BlockPos neighbour = pos.m_121945_(direction);
                BlockState neighbourState = m_8055_(neighbour);
                neighbourState.m_60734_().m_6861_(neighbourState, this, neighbour, state.m_60734_(), pos, false);
            }
        }
        return true;
    }

    public void m_46796_(int event, BlockPos pos, int data) { print("levelEvent " + event + " at " + pos + " data " + data); }

    public void m_5594_(Player player, BlockPos pos, String sound, SoundSource source, float volume, float pitch) {
        print("sound " + sound + " at " + pos);
    }

    /**
     * Both this and the particle call print on a server level, where the game's server level shows
     * neither.
     */
    public void m_7785_(double x, double y, double z, String sound, SoundSource source, float volume, float pitch, boolean delay) {
        print("sound " + sound + " at " + x + " " + y + " " + z);
    }

    public void m_7106_(String particle, double x, double y, double z, double dx, double dy, double dz) {
        print("particle " + particle + " at " + x + " " + y + " " + z);
    }

    public void print(String line) {
        printed.add(line);
        System.out.println(dimension + ": " + line);
    }
}

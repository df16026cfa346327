package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's Player. */
public class Player extends LivingEntity {
    private final boolean creative;

    public Player(Level level, boolean creative, ItemStack mainHand) { super(level, mainHand); this.creative = creative; }
    /**
     * Game mode fixed at construction, unlike Minecraft.
     */
    public boolean m_7500_() { return creative; }
}

package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's LivingEntity: its hands. */
public class LivingEntity extends Entity {
    private final ItemStack[] hands = new ItemStack[2];

    public LivingEntity(Level level, ItemStack mainHand) { super(level); hands[0] = mainHand; }
    public ItemStack m_21120_(InteractionHand hand) { return hands[hand.ordinal()]; }
    /**
     * Only prints a line; the game sends break effects to clients.
     */
    public void m_21166_(EquipmentSlot slot) { m_9236_().print("item in " + slot + " breaks"); }
}

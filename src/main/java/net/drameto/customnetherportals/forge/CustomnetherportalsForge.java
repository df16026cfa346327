/*
 * Forge entry point: the loader constructs the annotated class with a loading context, which first
 * wires the mod event bus for Architectury and then runs the shared initialisation.
 */
package net.drameto.customnetherportals.forge;

import dev.architectury.platform.forge.EventBuses;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.drameto.customnetherportals.Customnetherportals;

@Mod(Customnetherportals.MOD_ID)
public final class CustomnetherportalsForge {

    public CustomnetherportalsForge(FMLJavaModLoadingContext context) {
        // Required: bridges Architectury's DeferredRegister to the Forge mod event bus
        EventBuses.registerModEventBus(Customnetherportals.MOD_ID, context.getModEventBus());
        // Must come after the bus registration, because shared init registers the deferred blocks
        // that rely on that bus.
        Customnetherportals.init();
    }
}

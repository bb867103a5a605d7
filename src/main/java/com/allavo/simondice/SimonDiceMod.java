/*
 * Mod entry point. Its constructor loads config, registers networking and attaches the event
 * subscribers to the mod and Forge buses. The key binding listener and ClientEvents are attached
 * only when FMLEnvironment reports a client distribution. The instance itself is registered so
 * onRegisterCommands adds the scoreboard and HUD commands. SimonCommand, KillTracker and
 * SimonServerGame are registered as classes for their static handlers.
 */
package com.allavo.simondice;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

@Mod(SimonDiceMod.MOD_ID)
public class SimonDiceMod {

    public static final String MOD_ID = "simondice";

    public SimonDiceMod() {
        // Runs before any listener is attached. NetworkHandler.CHANNEL, which
        // SimonGame.playerInput sends on, is registered in this step.
        ConfigManager.load();
        NetworkHandler.register();
        IEventBus modEventBus =
                FMLJavaModLoadingContext.get().getModEventBus();

        modEventBus.addListener(this::clientSetup);
        if (FMLEnvironment.dist.isClient()) {
            modEventBus.addListener(ModKeyBindings::registerKeys);
        }

        // Registering the instance subscribes its non-static onRegisterCommands; without this call
        // the scoreboard and HUD commands never reach the dispatcher.
        MinecraftForge.EVENT_BUS.register(this);

        // cargado por nombre para no referenciar clases de cliente en el servidor
        if (FMLEnvironment.dist.isClient()) {
            // Any failure to find or register the class is printed and swallowed, so the mod still
            // loads without the client event handlers.
            try {
                Class<?> clientEvents = Class.forName("com.allavo.simondice.ClientEvents");
                MinecraftForge.EVENT_BUS.register(clientEvents);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Passing Class objects subscribes only their static @SubscribeEvent methods.
        MinecraftForge.EVENT_BUS.register(SimonCommand.class);
        MinecraftForge.EVENT_BUS.register(KillTracker.class);
        MinecraftForge.EVENT_BUS.register(SimonServerGame.class);

        System.out.println("=====================================");
        System.out.println("     SIMON DICE MOD - CARGANDO...");
        System.out.println("=====================================");
    }



    /**
     * Only prints usage hints to the console when client setup fires; it changes no state.
     */
    private void clientSetup(FMLClientSetupEvent event) {
        System.out.println("=====================================");
        System.out.println("     SIMON DICE MOD - LISTO!");
        System.out.println("     /simondice start @a 10");
        System.out.println("     /simonscore add Dev 50");
        System.out.println("     /simonscore mode kills");
        System.out.println("     /simonscore stats icons false");
        System.out.println("     /spawnbots 100");
        System.out.println("     /botaction chaos");
        System.out.println("     /hud style center");
        System.out.println("     /hud food false");
        System.out.println("     /hud armor false");
        System.out.println("=====================================");
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        ScoreboardCommand.register(event.getDispatcher());
        HudCommand.register(event.getDispatcher());
    }
}

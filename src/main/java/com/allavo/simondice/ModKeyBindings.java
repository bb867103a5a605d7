/*
 * Defines five client key mappings, a start key and four colour keys, and registers them when
 * RegisterKeyMappingsEvent is delivered. The static fields stay null until registerKeys runs, so
 * any code reading them must run after that event. Every mapping uses the IN_GAME conflict context
 * and the same category key, so all five appear together in the controls screen.
 */
package com.allavo.simondice;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import org.lwjgl.glfw.GLFW;

public class ModKeyBindings {
    public static KeyMapping START_SIMON;
    public static KeyMapping RED_KEY;
    public static KeyMapping BLUE_KEY;
    public static KeyMapping GREEN_KEY;
    public static KeyMapping YELLOW_KEY;

    /**
     * Creates each mapping with its default key: K for start, then 1, 2, 3 and 4 for red, blue,
     * green and yellow in that order. It assigns the static fields before registering them.
     */
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        START_SIMON = new KeyMapping(
                "key.simondice.start",
                KeyConflictContext.IN_GAME,
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_K,
                "key.categories.simondice"
        );

        RED_KEY = new KeyMapping(
                "key.simondice.red",
                KeyConflictContext.IN_GAME,
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_1,
                "key.categories.simondice"
        );

        BLUE_KEY = new KeyMapping(
                "key.simondice.blue",
                KeyConflictContext.IN_GAME,
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_2,
                "key.categories.simondice"
        );

        GREEN_KEY = new KeyMapping(
                "key.simondice.green",
                KeyConflictContext.IN_GAME,
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_3,
                "key.categories.simondice"
        );

        YELLOW_KEY = new KeyMapping(
                "key.simondice.yellow",
                KeyConflictContext.IN_GAME,
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_4,
                "key.categories.simondice"
        );

        // Constructing a KeyMapping does not add it to the game; each must be passed to
        // event.register, or it never appears or fires.
        event.register(START_SIMON);
        event.register(RED_KEY);
        event.register(BLUE_KEY);
        event.register(GREEN_KEY);
        event.register(YELLOW_KEY);
        System.out.println("[Simon Dice] Todas las teclas registradas!");
    }
}

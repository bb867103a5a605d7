// Stand-in for the game: a key mapping of the controls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.KeyConflictContext;

public class KeyMapping {

    private final String name;
    private final KeyConflictContext conflictContext;
    private final InputConstants.Type type;
    private final int key;
    private final String category;

    public KeyMapping(String name, KeyConflictContext conflictContext, InputConstants.Type type,
                      int key, String category) {
        this.name = name;
        this.conflictContext = conflictContext;
        this.type = type;
        this.key = key;
        this.category = category;
    }

    /**
     * GLFW's codes of letters and digits are their characters.
     */
    @Override
    public String toString() {
        return name + " = " + type + " " + (char) key + " (" + category + ", " + conflictContext + ")";
    }
}

// Stand-in for Forge: when a key mapping reacts; IN_GAME while no screen is open.
package net.minecraftforge.client.settings;

public enum KeyConflictContext {
    IN_GAME
}

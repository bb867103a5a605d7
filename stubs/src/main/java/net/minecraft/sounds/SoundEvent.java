// Stand-in for the game: a sound, known by its id.
package net.minecraft.sounds;

public record SoundEvent(String id) {
}

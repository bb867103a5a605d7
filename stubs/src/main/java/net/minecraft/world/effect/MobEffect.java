// Stand-in for the game: a kind of status effect.
package net.minecraft.world.effect;

public record MobEffect(String id) {
}

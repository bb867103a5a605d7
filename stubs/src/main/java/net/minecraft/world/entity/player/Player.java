// Stand-in for the game: a player; the sounds it plays are kept and printed.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;

public abstract class Player extends LivingEntity {

    private final GameProfile gameProfile;
    public final List<SoundEvent> sounds = new ArrayList<>();

    protected Player(GameProfile gameProfile) {
        super(gameProfile.getId());
        this.gameProfile = gameProfile;
    }

    /**
     * getName
     */
    public Component m_7755_() {
        return Component.m_237113_(gameProfile.getName());
    }

    /**
     * getGameProfile
     */
    public GameProfile m_36316_() {
        return gameProfile;
    }

    /**
     * playSound
     */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        sounds.add(sound);
        print("sound " + sound.id() + " " + volume + " " + pitch);
    }

    /**
     * Prints a line of what this player gets, as [NAME] text, without colour codes.
     */
    protected void print(String text) {
        System.out.println("[" + gameProfile.getName() + "] " + ChatFormatting.stripFormatting(text));
    }
}

// Stand-in for the game: a player on the server; its messages and effects are kept and printed.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {

    /**
     * server
     */
    public final MinecraftServer f_8924_;
    public final List<String> messages = new ArrayList<>();
    public final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();

    public ServerPlayer(MinecraftServer server, GameProfile gameProfile) {
        super(gameProfile);
        this.f_8924_ = server;
    }

    /**
     * sendSystemMessage
     */
    public void m_213846_(Component message) {
        messages.add(message.getString());
        print(message.getString());
    }

    /**
     * addEffect: the new instance takes the place of the effect's last one; a renewal that
     * changes nothing is not printed again.
     */
    public void m_7292_(MobEffectInstance effect) {
        if (!effect.equals(effects.put(effect.effect(), effect))) {
            print("effect " + effect.effect().id() + " " + effect.duration() + " ticks, level " + (effect.amplifier() + 1));
        }
    }
}

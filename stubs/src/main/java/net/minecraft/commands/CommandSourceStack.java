// Stand-in for the game: who runs a command, here always a player, with a permission level.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {

    private final ServerPlayer player;
    private final int permissionLevel;

    public CommandSourceStack(ServerPlayer player, int permissionLevel) {
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    /**
     * hasPermission(level)
     */
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /**
     * sendSuccess: the reply goes to the source's chat.
     */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        player.m_213846_(message.get());
    }

    /**
     * sendFailure: the message goes to the source's chat.
     */
    public void m_81352_(Component message) {
        player.m_213846_(message);
    }

    /**
     * getPlayerOrException
     */
    public ServerPlayer m_81375_() {
        return player;
    }

    public MinecraftServer getServer() {
        return player.f_8924_;
    }
}

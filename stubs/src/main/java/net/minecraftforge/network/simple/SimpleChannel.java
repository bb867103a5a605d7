// Stand-in for Forge: a channel whose messages are encoded into a FriendlyByteBuf and decoded
// from it before their handler runs, between the integrated server and the local client.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

public class SimpleChannel {

    private record Message<M>(int index,
                              BiConsumer<M, FriendlyByteBuf> encoder,
                              Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    /**
     * Both ends are this one process, so each end checks the one version.
     */
    private final boolean versionsAccepted;
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name, String version,
                         Predicate<String> clientAcceptedVersions,
                         Predicate<String> serverAcceptedVersions) {
        this.name = name;
        this.versionsAccepted = clientAcceptedVersions.test(version) && serverAcceptedVersions.test(version);
    }

    public <M> void registerMessage(int index, Class<M> type,
                                    BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Message<M> message = new Message<>(index, encoder, decoder, handler);
        byType.put(type, message);
        byIndex.put(index, message);
    }

    /**
     * The one client here is the local player's, so a message for another player goes nowhere.
     */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        LocalPlayer local = Minecraft.m_91087_().f_91074_;

        if (target.player() == null
                || (local != null && target.player().m_20148_().equals(local.m_20148_()))) {
            deliver(message, null);
        }
    }

    public <M> void sendToServer(M message) {
        // The sender is found by the local player's UUID, with no check that a server or local
        // player exists.
        deliver(message, ServerLifecycleHooks.getCurrentServer().m_6846_()
                .getPlayer(Minecraft.m_91087_().f_91074_.m_20148_()));
    }

    @SuppressWarnings("unchecked")
    private void deliver(Object message, ServerPlayer sender) {
        // A channel whose versions don't match drops every message silently, where Forge refuses
        // the connection.
        if (!versionsAccepted) return;

        Message<Object> out = (Message<Object>) byType.get(message.getClass());
        if (out == null) {
            throw new IllegalArgumentException(message.getClass().getName() + " is not a message of " + name);
        }

        // Each message is encoded and decoded in the same buffer and handled at once on the
        // sending thread, with no network in between.
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeInt(out.index());
        out.encoder().accept(message, buf);

        Message<Object> in = (Message<Object>) byIndex.get(buf.readInt());
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        in.handler().accept(in.decoder().apply(buf), () -> context);
    }
}

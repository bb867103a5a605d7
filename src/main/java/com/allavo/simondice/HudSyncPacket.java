/*
 * Carries a full HUD snapshot from server to client: four booleans plus the heart style's enum
 * name as a string. encode and decode must use the same field order. handle overwrites the
 * client's HudConfig with the received values on the main game thread.
 */
package com.allavo.simondice;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class HudSyncPacket {

    private final boolean food;
    private final boolean armor;
    private final boolean hotbar;
    private final boolean crosshair;
    private final String style;

    public HudSyncPacket(boolean food, boolean armor, boolean hotbar, boolean crosshair, String style) {
        this.food = food;
        this.armor = armor;
        this.hotbar = hotbar;
        this.crosshair = crosshair;
        this.style = style;
    }

    // ENCODE
    public static void encode(HudSyncPacket msg, FriendlyByteBuf buf) {

        // The write order here must match the read order in decode. All four values are booleans,
        // so swapping two lines would silently swap flags instead of failing.
        buf.writeBoolean(msg.food);
        buf.writeBoolean(msg.armor);
        buf.writeBoolean(msg.hotbar);
        buf.writeBoolean(msg.crosshair);
        buf.m_130070_(msg.style);
    }

    // DECODE
    public static HudSyncPacket decode(FriendlyByteBuf buf) {

        return new HudSyncPacket(
                buf.readBoolean(),
                buf.readBoolean(),
                buf.readBoolean(),
                buf.readBoolean(),
                buf.m_130277_()
        );
    }

    // HANDLE
    public static void handle(HudSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {

        // enqueueWork moves the update off the network thread onto the main thread.
        // unsafeRunWhenOn runs it only on the client dist, so a dedicated server receiving this
        // packet changes nothing.
        ctx.get().enqueueWork(() ->

                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {

                    HudConfig.showFood = msg.food;
                    HudConfig.showArmor = msg.armor;
                    HudConfig.showVanillaHotbar = msg.hotbar;
                    HudConfig.showCrosshair = msg.crosshair;

                    try {
                        // valueOf throws for a name that is not a HeartStyle constant. The catch
                        // then keeps the previous style, while the four flags above have already
                        // been applied.
                        HudConfig.heartStyle = HudConfig.HeartStyle.valueOf(msg.style);
                    } catch (Exception ignored) {}

                    System.out.println("[SimonDice] HUD sincronizado.");
                })
        );

        // The packet is marked handled right away; this does not wait for the queued work to run.
        ctx.get().setPacketHandled(true);
    }
}

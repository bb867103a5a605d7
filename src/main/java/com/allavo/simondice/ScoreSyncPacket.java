package com.allavo.simondice;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Replaces the client's whole score table of one type at once, rather than sending changes, and
 * tells the client which type is shown.
 */
public class ScoreSyncPacket {

    private final ScoreType current;
    private final ScoreType type;
    private final Map<String, Integer> scores;

    public ScoreSyncPacket(ScoreType current, ScoreType type, Map<String, Integer> scores) {
        this.current = current;
        this.type = type;
        this.scores = scores;
    }

    public static void encode(ScoreSyncPacket packet, FriendlyByteBuf buf) {

        // Wire layout is the shown type and this table's type, then an int count followed by that
        // many (string, int) pairs. For example, two entries write the count 2 and then two name
        // and score pairs.
        buf.m_130068_(packet.current);
        buf.m_130068_(packet.type);
        buf.writeInt(packet.scores.size());

        for (Map.Entry<String, Integer> entry : packet.scores.entrySet()) {

            buf.m_130070_(entry.getKey());
            buf.writeInt(entry.getValue());
        }
    }

    public static ScoreSyncPacket decode(FriendlyByteBuf buf) {

        ScoreType current = buf.m_130066_(ScoreType.class);
        ScoreType type = buf.m_130066_(ScoreType.class);
        int size = buf.readInt();

        // A Map cannot hold duplicate names. HashMap does not keep the order in which the entries
        // were sent.
        Map<String, Integer> scores = new HashMap<>();

        for (int i = 0; i < size; i++) {

            String player = buf.m_130277_();
            int score = buf.readInt();

            scores.put(player, score);
        }

        return new ScoreSyncPacket(current, type, scores);
    }

    public static void handle(ScoreSyncPacket packet, Supplier<NetworkEvent.Context> ctx) {

        // On the client, the decoded map replaces that type's scores through replaceScores.
        ctx.get().enqueueWork(() ->

                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                        CustomScoreboardManager.replaceScores(packet.current, packet.type, packet.scores)
                )
        );

        ctx.get().setPacketHandled(true);
    }
}

/*
 * Keeps an integer score per player name for each ScoreType, along with a selected type and a
 * visibility flag. On the server, every change pushes every type's full map to every online player
 * as ScoreSyncPacket messages. On the client, replaceScores overwrites one type's map and the
 * selected type without syncing back. getSortedScores gives the selected type's entries in
 * descending order for the overlay. Maps for a type are created on first use through putIfAbsent,
 * including by reads.
 */
package com.allavo.simondice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

public class CustomScoreboardManager {

    /**
     * One map per ScoreType, keyed by player name. Every type's map is sent to clients. In single
     * player the server and the client render thread share these maps, so each method that reads
     * or changes them holds the class lock.
     */
    private static final Map<ScoreType,
            Map<String, Integer>> scores =
            new HashMap<>();

    /**
     * The type shown by the overlay and sent in every sync packet. It is written without the lock
     * by setType.
     */
    public static ScoreType currentType =
            ScoreType.SIMON;

    /**
     * Read each frame by the overlay to slide the board in or out.
     */
    private static boolean visible = true;

    public static synchronized void addScore(
            ScoreType type,
            String player,
            int amount
    ) {

        scores.putIfAbsent(type, new HashMap<>());

        Map<String, Integer> map =
                scores.get(type);

        // Plain int addition: a negative amount lowers the score, and values past
        // Integer.MAX_VALUE wrap around. A new player starts from 0.
        map.put(
                player,
                map.getOrDefault(player, 0)
                        + amount
        );

        syncScores();
    }

    public static synchronized void removeScore(
            ScoreType type,
            String player,
            int amount
    ) {

        scores.putIfAbsent(type, new HashMap<>());

        Map<String, Integer> map =
                scores.get(type);

        // Clamped at zero: a score of 3 minus 5 stores 0. An unknown player gets an entry of 0, so
        // they now appear in the sorted list.
        map.put(
                player,
                Math.max(
                        0,
                        map.getOrDefault(player, 0)
                                - amount
                )
        );

        syncScores();
    }

    public static synchronized void setScore(
            ScoreType type,
            String player,
            int amount
    ) {

        scores.putIfAbsent(type, new HashMap<>());

        scores.get(type)
                .put(player, amount);

        // Every change pushes every type's full map to all players.
        syncScores();
    }

    public static synchronized void resetPlayer(
            ScoreType type,
            String player
    ) {

        scores.putIfAbsent(type, new HashMap<>());

        // Removes the entry entirely, so the player leaves the sorted list. removeScore, by
        // contrast, leaves a 0 entry.
        scores.get(type)
                .remove(player);

        syncScores();
    }

    public static synchronized void resetAll(
            ScoreType type
    ) {

        scores.putIfAbsent(type, new HashMap<>());

        scores.get(type)
                .clear();

        syncScores();
    }

    public static synchronized void replaceScores(
            ScoreType current,
            ScoreType type,
            Map<String, Integer> newScores
    ) {

        // Sets the selected type from the packet and does not call syncScores, so receiving scores
        // never triggers another broadcast.
        currentType = current;

        scores.putIfAbsent(
                type,
                new HashMap<>()
        );

        scores.get(type)
                .clear();

        scores.get(type)
                .putAll(newScores);
    }

    public static synchronized void syncScores() {

        // Without a running server there is no one to send to. The method then returns and leaves
        // the maps unchanged.
        if (ServerLifecycleHooks.getCurrentServer()
                == null)
            return;

        for (ServerPlayer player : ServerLifecycleHooks
                .getCurrentServer()
                .m_6846_()
                .m_11314_()) {

            // Each player gets its own HashMap copy of every type's map, so the mini stats read
            // kills, deaths and simon on the client too.
            for (ScoreType type : ScoreType.values()) {

                Map<String, Integer> map =
                        scores.getOrDefault(
                                type,
                                new HashMap<>()
                        );

                // One packet per player per type. For example, 4 players and 3 types send 12
                // packets per change, each carrying its own copy of the map.
                NetworkHandler.CHANNEL.send(
                        PacketDistributor.PLAYER
                                .with(() -> player),
                        new ScoreSyncPacket(
                                currentType,
                                type,
                                new HashMap<>(map)
                        )
                );
            }
        }
    }

    public static synchronized
    List<Map.Entry<String, Integer>>
    getSortedScores() {

        scores.putIfAbsent(
                currentType,
                new HashMap<>()
        );

        // A new list is built from the entries, so sorting it does not reorder the map.
        List<Map.Entry<String, Integer>> list =
                new ArrayList<>(
                        scores.get(currentType)
                                .entrySet()
                );

        // Descending by score. List.sort is stable, so tied scores keep the HashMap's iteration
        // order.
        list.sort(
                (a, b) ->
                        Integer.compare(
                                b.getValue(),
                                a.getValue()
                        )
        );

        return list;
    }

    /**
     * Not synchronized itself; the syncScores call takes the lock.
     */
    public static void setType(
            ScoreType type
    ) {

        currentType = type;

        syncScores();
    }

    public static ScoreType getType() {

        return currentType;
    }

    public static void setVisible(
            boolean v
    ) {

        visible = v;

        syncScores();
    }

    public static boolean isVisible() {

        return visible;
    }

    public static synchronized int getScore(
            ScoreType type,
            String player
    ) {

        // Even a read creates an empty map for a type not seen before. A missing player reads as
        // 0.
        scores.putIfAbsent(
                type,
                new HashMap<>()
        );

        return scores.get(type)
                .getOrDefault(player, 0);
    }
}

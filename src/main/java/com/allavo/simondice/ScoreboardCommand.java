/*
 * Registers the "simonscore" command tree. It toggles scoreboard visibility, chooses the displayed
 * score type, flips ScoreboardConfig display flags, and edits SIMON scores for one player or for
 * everyone. Each branch calls CustomScoreboardManager or writes ScoreboardConfig directly, then
 * replies with a message and returns 1. A refused word returns 0. Unlike the hud command, nothing
 * here calls ConfigManager.save or sends a packet itself, so any saving or client update has to
 * come from CustomScoreboardManager. The stats flags are only set in memory.
 */
package com.allavo.simondice;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class ScoreboardCommand {

    /**
     * One dispatcher.register call builds the whole tree. The requires predicate on the root
     * applies to every subcommand below it, so no branch repeats the check.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {

        dispatcher.register(
                Commands.m_82127_("simonscore")
                        .requires(source -> source.m_6761_(2)) // solo admins

                        // /simonscore show
                        .then(Commands.m_82127_("show")
                                .executes(context -> {
                                    // show and hide only pass a boolean to setVisible; the chosen
                                    // type and the stored scores stay as they are.
                                    CustomScoreboardManager.setVisible(true);

                                    context.getSource().m_288197_(
                                            () -> Component.m_237113_("§aScoreboard mostrado."),
                                            true
                                    );
                                    // Returns 1 unconditionally, since setVisible gives nothing
                                    // back to check.
                                    return 1;
                                }))

                        // /simonscore hide
                        .then(Commands.m_82127_("hide")
                                .executes(context -> {
                                    // Mirror of show with false; running hide twice in a row just
                                    // sets false again.
                                    CustomScoreboardManager.setVisible(false);

                                    context.getSource().m_288197_(
                                            () -> Component.m_237113_("§cScoreboard ocultado."),
                                            true
                                    );
                                    return 1;
                                }))

                        // /simonscore mode <tipo>
                        .then(Commands.m_82127_("mode")
                                .then(Commands.m_82129_("type", StringArgumentType.word())
                                        .suggests((context, builder) -> {
                                            // Four words are suggested and the switch below
                                            // accepts the same four. ScoreType also has CUSTOM,
                                            // but no word here maps to it, so this command cannot
                                            // select it.
                                            builder.suggest("simon");
                                            builder.suggest("kills");
                                            builder.suggest("deaths");
                                            builder.suggest("wins");
                                            return builder.buildFuture();
                                        })
                                        .executes(context -> {

                                            // word() accepts any single unquoted word, including
                                            // ones outside the suggestions, which is why the
                                            // switch has a refusing branch.
                                            String type =
                                                    StringArgumentType.getString(context, "type");

                                            // Matching ignores case. An unrecognized word is
                                            // refused and leaves the current type unchanged.
                                            switch (type.toLowerCase()) {
                                                case "simon" -> CustomScoreboardManager.setType(ScoreType.SIMON);
                                                case "kills" -> CustomScoreboardManager.setType(ScoreType.KILLS);
                                                case "deaths" -> CustomScoreboardManager.setType(ScoreType.DEATHS);
                                                case "wins" -> CustomScoreboardManager.setType(ScoreType.WINS);
                                                default -> {
                                                    context.getSource().m_81352_(Component.m_237113_("§cTipo desconocido: §f" + type));
                                                    return 0;
                                                }
                                            }

                                            // The reply echoes the typed spelling: "/simonscore
                                            // mode KILLS" calls setType(ScoreType.KILLS) and
                                            // replies with "KILLS" as written.
                                            context.getSource().m_288197_(
                                                    () -> Component.m_237113_("§eScoreboard cambiado a: §f" + type),
                                                    true
                                            );

                                            return 1;
                                        })))

                        // /simonscore stats <setting> <true|false>
                        .then(Commands.m_82127_("stats")
                                .then(Commands.m_82129_("setting", StringArgumentType.word())
                                        .suggests((context, builder) -> {
                                            // "enabled" is the odd one out among these
                                            // suggestions: the switch below maps it to
                                            // showMiniStats rather than to a field of the same
                                            // name.
                                            builder.suggest("kills");
                                            builder.suggest("simon");
                                            builder.suggest("icons");
                                            builder.suggest("enabled");
                                            return builder.buildFuture();
                                        })
                                        .then(Commands.m_82129_("state", StringArgumentType.word())
                                                .suggests((context, builder) -> {
                                                    // state is declared as a word argument, not a bool
                                                    // argument, so the parser accepts any word and only
                                                    // the two suggestions hint at the intended values.
                                                    builder.suggest("true");
                                                    builder.suggest("false");
                                                    return builder.buildFuture();
                                                })
                                                .executes(context -> {

                                                    String setting =
                                                            StringArgumentType.getString(context, "setting");

                                                    // Boolean.parseBoolean returns true only for "true"
                                                    // in any case and false for everything else. For
                                                    // example, "/simonscore stats kills yes" sets
                                                    // showKills to false instead of being refused, and
                                                    // "TRUE" sets it to true.
                                                    boolean state =
                                                            Boolean.parseBoolean(
                                                                    StringArgumentType.getString(context, "state")
                                                            );

                                                    // The setting "enabled" maps to showMiniStats, not
                                                    // to a field of that name. An unknown setting is
                                                    // refused and changes nothing.
                                                    switch (setting.toLowerCase()) {
                                                        case "kills" -> ScoreboardConfig.showKills = state;
                                                        case "simon" -> ScoreboardConfig.showSimon = state;
                                                        case "icons" -> ScoreboardConfig.showIcons = state;
                                                        case "enabled" -> ScoreboardConfig.showMiniStats = state;
                                                        default -> {
                                                            context.getSource().m_81352_(Component.m_237113_("§cAjuste desconocido: §f" + setting));
                                                            return 0;
                                                        }
                                                    }

                                                    // The reply does not name the setting or the new
                                                    // value. The same message appears whether the flag
                                                    // changed or was already at that value.
                                                    context.getSource().m_288197_(
                                                            () -> Component.m_237113_("§aConfiguración actualizada."),
                                                            true
                                                    );

                                                    return 1;
                                                }))))

                        // add <player> <cantidad>
                        .then(Commands.m_82127_("add")
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .then(Commands.m_82129_("amount", IntegerArgumentType.integer())
                                                .executes(context -> {
                                                    // Scores are keyed by the string of the player's
                                                    // m_7755_ component. This is the same key
                                                    // KillTracker uses, so a player's SIMON and KILLS
                                                    // entries share one name key.
                                                    ServerPlayer player =
                                                            EntityArgument.m_91474_(context, "player");
                                                    // IntegerArgumentType.integer() is declared with no
                                                    // bounds, so zero and negative amounts are accepted.
                                                    // For example, "add Steve -5" passes -5 to addScore
                                                    // unchanged; what that does is up to addScore.
                                                    int amount =
                                                            IntegerArgumentType.getInteger(context, "amount");

                                                    // The type is fixed to SIMON; the table chosen with
                                                    // "mode" does not change which scores add edits.
                                                    CustomScoreboardManager.addScore(
                                                            ScoreType.SIMON,
                                                            player.m_7755_().getString(),
                                                            amount
                                                    );

                                                    // The reply repeats the amount and the name as
                                                    // given, even when the amount is zero or negative.
                                                    context.getSource().m_288197_(
                                                            () -> Component.m_237113_(
                                                                    "§aAñadidos " + amount + " puntos a " + player.m_7755_().getString()
                                                            ), true
                                                    );

                                                    return 1;
                                                }))))

                        // remove <player> <cantidad>
                        .then(Commands.m_82127_("remove")
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .then(Commands.m_82129_("amount", IntegerArgumentType.integer())
                                                .executes(context -> {
                                                    // Resolves the target the same way as add, so the
                                                    // score key is again the name string.
                                                    ServerPlayer player =
                                                            EntityArgument.m_91474_(context, "player");
                                                    // Also unbounded: "remove Steve -3" hands -3 to
                                                    // removeScore. Whether that raises the score or is
                                                    // clamped depends on removeScore.
                                                    int amount =
                                                            IntegerArgumentType.getInteger(context, "amount");

                                                    // Like add, this always edits the SIMON table
                                                    // regardless of the displayed mode.
                                                    CustomScoreboardManager.removeScore(
                                                            ScoreType.SIMON,
                                                            player.m_7755_().getString(),
                                                            amount
                                                    );

                                                    context.getSource().m_288197_(
                                                            () -> Component.m_237113_(
                                                                    "§cQuitados " + amount + " puntos a " + player.m_7755_().getString()
                                                            ), true
                                                    );

                                                    return 1;
                                                }))))

                        // set <player> <cantidad>
                        .then(Commands.m_82127_("set")
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .then(Commands.m_82129_("amount", IntegerArgumentType.integer())
                                                .executes(context -> {
                                                    ServerPlayer player =
                                                            EntityArgument.m_91474_(context, "player");
                                                    int amount =
                                                            IntegerArgumentType.getInteger(context, "amount");

                                                    // setScore receives the amount as typed, so "set
                                                    // Steve 0" or a negative value is stored through the
                                                    // same call with no check here.
                                                    CustomScoreboardManager.setScore(
                                                            ScoreType.SIMON,
                                                            player.m_7755_().getString(),
                                                            amount
                                                    );

                                                    // Unlike add and remove, this reply names neither
                                                    // the player nor the value.
                                                    context.getSource().m_288197_(
                                                            () -> Component.m_237113_("§eScore actualizado."),
                                                            true
                                                    );

                                                    return 1;
                                                }))))

                        // reset <player>
                        .then(Commands.m_82127_("reset")
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .executes(context -> {
                                            ServerPlayer player =
                                                    EntityArgument.m_91474_(context, "player");

                                            // Only the player's SIMON entry is reset; their KILLS
                                            // and other tables are left alone.
                                            CustomScoreboardManager.resetPlayer(
                                                    ScoreType.SIMON,
                                                    player.m_7755_().getString()
                                            );

                                            context.getSource().m_288197_(
                                                    () -> Component.m_237113_("§cScore reiniciado."),
                                                    true
                                            );

                                            return 1;
                                        })))

                        // resetall
                        .then(Commands.m_82127_("resetall")
                                .executes(context -> {

                                    // Clears every player's score, but only in the SIMON table.
                                    CustomScoreboardManager.resetAll(ScoreType.SIMON);

                                    context.getSource().m_288197_(
                                            () -> Component.m_237113_("§cTodos los scores reiniciados."),
                                            true
                                    );

                                    // Returns 1 even when the table was already empty, since
                                    // resetAll gives nothing back to check.
                                    return 1;
                                }))
        );
    }
}

/*
 * Registers the /simondice command tree and passes each subcommand to SimonServerGame: start with
 * targets and a round count, stop, results, hideresults and eliminatebottom. Every branch sits
 * under one requires check on the source, so that check gates all subcommands. Each executes
 * lambda does its work first, then sends the source a §-coded feedback line and returns 1 as the
 * brigadier result. eliminatebottom also reads CustomScoreboardManager to list the affected
 * entries before it eliminates them.
 */
package com.allavo.simondice;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = SimonDiceMod.MOD_ID)
public class SimonCommand {

    /**
     * Static so that registering the class itself on the Forge bus, as SimonDiceMod does,
     * subscribes this handler.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {

        // Each then() attaches a child node. Because rounds is nested inside targets, start runs
        // only once both are parsed; /simondice start alone, or with only targets, has no handler.
        event.getDispatcher().register(
                Commands.m_82127_("simondice")
                        .requires(source -> source.m_6761_(2))

                        .then(Commands.m_82127_("start")

                                .then(Commands
                                        .m_82129_("targets", EntityArgument.m_91470_())
                                        .then(Commands
                                                .m_82129_("rounds", IntegerArgumentType.integer(1))
                                                .executes(ctx -> {

                                                    CommandSourceStack source = ctx.getSource();

                                                    Collection<ServerPlayer> players =
                                                            EntityArgument.m_91477_(ctx, "targets");

                                                    // IntegerArgumentType.integer(1) makes the parser
                                                    // reject rounds below 1, so maxRounds is at least 1
                                                    // here.
                                                    int maxRounds =
                                                            IntegerArgumentType.getInteger(ctx, "rounds");

                                                    // The whole player collection and the round limit go
                                                    // to SimonServerGame in one call, and the feedback
                                                    // below is sent only after it returns.
                                                    SimonServerGame.startGame(players, maxRounds);

                                                    source.m_288197_(
                                                            () -> Component.m_237113_("§aSimon Dice iniciado!"),
                                                            true
                                                    );

                                                    // 1 reports a single success to brigadier; every
                                                    // branch in this tree returns the same value.
                                                    return 1;

                                                })
                                        )
                                )
                        )

                        .then(Commands.m_82127_("stop")
                                .executes(ctx -> {

                                    // stop, results and hideresults take no arguments; each calls
                                    // one SimonServerGame method and then sends confirmation
                                    // feedback.
                                    SimonServerGame.endGame();

                                    ctx.getSource().m_288197_(
                                            () -> Component.m_237113_("§cSimon Dice detenido."),
                                            true
                                    );

                                    return 1;

                                })
                        )

                        .then(Commands.m_82127_("results")
                                .executes(ctx -> {

                                    SimonServerGame.showResults();

                                    ctx.getSource().m_288197_(
                                            () -> Component.m_237113_("§ePantalla de resultados mostrada."),
                                            true
                                    );

                                    return 1;

                                })
                        )

                        .then(Commands.m_82127_("hideresults")
                                .executes(ctx -> {

                                    SimonServerGame.hideResults();

                                    ctx.getSource().m_288197_(
                                            () -> Component.m_237113_("§cPantalla de resultados ocultada."),
                                            true
                                    );

                                    return 1;

                                })
                        )

                        .then(Commands.m_82127_("eliminatebottom")
                                .then(Commands
                                        .m_82129_("amount", IntegerArgumentType.integer(1))
                                        .executes(ctx -> {

                                            // Parsed with a minimum of 1, the same as rounds.
                                            int amount =
                                                    IntegerArgumentType.getInteger(ctx, "amount");

                                            // 🔥 OBTENER PUNTUACIONES ORDENADAS
                                            List<Map.Entry<String, Integer>> bottomPlayers =
                                                    CustomScoreboardManager.getSortedScores();

                                            ctx.getSource().m_288197_(
                                                    () -> Component.m_237113_("§c☠ Últimos jugadores:"),
                                                    false
                                            );

                                            // Clamps the listing to the list size so the loop
                                            // start never goes negative. With 5 entries and amount
                                            // 2, indexes 3 and 4 print; with 3 entries and amount
                                            // 10, max is 3 and all three print.
                                            int max = Math.min(amount, bottomPlayers.size());

                                            // los últimos de la lista
                                            for (int i = bottomPlayers.size() - max; i < bottomPlayers.size(); i++) {

                                                Map.Entry<String, Integer> entry = bottomPlayers.get(i);

                                                // Built outside the lambda because the supplier can
                                                // only capture effectively final locals, and the
                                                // loop variable i is not one.
                                                String line = entry.getKey() + " - " + entry.getValue() + " pts";

                                                ctx.getSource().m_288197_(
                                                        () -> Component.m_237113_("§7• §f" + line),
                                                        false
                                                );
                                            }

                                            // 🔥 APLICAR ELIMINACIÓN
                                            SimonServerGame.eliminateBottom(amount);

                                            // eliminateBottom above receives the unclamped amount,
                                            // so its own logic handles an amount larger than the
                                            // scored list. This confirmation repeats that
                                            // requested amount.
                                            ctx.getSource().m_288197_(
                                                    () -> Component.m_237113_("§cEliminados los últimos " + amount + " jugadores."),
                                                    true
                                            );

                                            return 1;
                                        })
                                )
                        )
        );
    }
}

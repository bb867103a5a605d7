/*
 * Registers a "hud" command tree in which each subcommand changes one HudConfig field, then saves
 * the config, pushes the full HUD state to every connected client, replies to the caller and
 * notifies admins. The field is written first because ConfigManager.save and syncHud both read the
 * static HudConfig values. The four toggle subcommands parse their value with BoolArgumentType, so
 * bad input fails before executes runs. The style subcommand takes a free word and checks it in a
 * switch.
 */
package com.allavo.simondice;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.network.PacketDistributor;

public class HudCommand {

    /**
     * Builds the whole tree in one dispatcher.register call; each subcommand is a literal child
     * with one argument child that holds the executes lambda.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {

        // The requires predicate sits on the root literal, so this one check applies to every hud
        // subcommand, and a source that fails it cannot run any of them.
        dispatcher.register(
                Commands.m_82127_("hud")
                        .requires(source -> source.m_6761_(2))

                        // /hud style <valor>
                        .then(Commands.m_82127_("style")
                                .then(Commands.m_82129_("type", StringArgumentType.word())
                                        .suggests((context, builder) -> {
                                            // Suggestions are only tab-completion hints and do not
                                            // restrict what can be typed, which is why the switch
                                            // below needs its refusing default branch.
                                            builder.suggest("vanilla");
                                            builder.suggest("minimal");
                                            builder.suggest("center");
                                            builder.suggest("left_text");
                                            builder.suggest("left_vanilla");
                                            return builder.buildFuture();
                                        })
                                        .executes(context -> {

                                            // StringArgumentType.word() yields one unquoted word,
                                            // so a style name can never contain spaces.
                                            String type = StringArgumentType.getString(context, "type");

                                            // Matching ignores case. Any other word is refused:
                                            // heartStyle stays, and nothing is saved, synced or
                                            // announced.
                                            switch (type.toLowerCase()) {
                                                case "vanilla" -> HudConfig.heartStyle = HudConfig.HeartStyle.VANILLA;
                                                case "minimal" -> HudConfig.heartStyle = HudConfig.HeartStyle.MINIMAL;
                                                case "center" -> HudConfig.heartStyle = HudConfig.HeartStyle.CENTER;
                                                case "left_text" -> HudConfig.heartStyle = HudConfig.HeartStyle.LEFT_TEXT;
                                                case "left_vanilla" -> HudConfig.heartStyle = HudConfig.HeartStyle.LEFT_VANILLA;
                                                default -> {
                                                    context.getSource().m_81352_(Component.m_237113_("§cHUD style desconocido: §f" + type));
                                                    return 0;
                                                }
                                            }

                                            // The order is save, then sync, then announce; a
                                            // refused style never reaches this point, so invalid
                                            // input is never persisted or broadcast.
                                            ConfigManager.save();
                                            syncHud();

                                            // The reply echoes the word exactly as typed, not the
                                            // enum name: typing "Center" stores HeartStyle.CENTER
                                            // but replies "Center".
                                            context.getSource().m_288197_(() ->
                                                    Component.m_237113_("§aHUD style cambiado a: §f" + type), false);

                                            // The admin notice uppercases the typed word, so
                                            // "left_text" appears as LEFT_TEXT, matching the enum
                                            // constant's spelling.
                                            AdminNotifier.notifyAdmins(context.getSource().m_81375_(), "cambió Heart Style a §e" + type.toUpperCase());

                                            // Brigadier treats the returned int as the command
                                            // result: 1 here for success, 0 from the refused
                                            // branch.
                                            return 1;
                                        })
                                )
                        )

                        // /hud food <true|false>
                        .then(Commands.m_82127_("food")
                                .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                                        .executes(context -> {

                                            // Only true or false (any case) parse as a bool here,
                                            // so for example "/hud food yes" is rejected by the
                                            // parser and this lambda never runs.
                                            boolean enabled = BoolArgumentType.getBool(context, "enabled");

                                            // Only showFood changes, but syncHud still sends all
                                            // five HUD values, so clients receive a full snapshot
                                            // each time.
                                            HudConfig.showFood = enabled;

                                            ConfigManager.save();
                                            syncHud();

                                            context.getSource().m_288197_(() ->
                                                    Component.m_237113_("§eFood HUD: §f" + enabled), false);

                                            // The verb in the admin notice is picked from the new
                                            // value: true gives "activó", false gives "desactivó".
                                            AdminNotifier.notifyAdmins(context.getSource().m_81375_(), (enabled ? "activó" : "desactivó") + " §eFood HUD");

                                            return 1;
                                        })
                                )
                        )

                        // /hud armor <true|false>
                        .then(Commands.m_82127_("armor")
                                .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                                        .executes(context -> {

                                            boolean enabled = BoolArgumentType.getBool(context, "enabled");

                                            // Follows the same set, save, sync, reply and notify
                                            // sequence as the food branch; only showArmor is
                                            // written.
                                            HudConfig.showArmor = enabled;

                                            ConfigManager.save();
                                            syncHud();

                                            context.getSource().m_288197_(() ->
                                                    Component.m_237113_("§bArmor HUD: §f" + enabled), false);

                                            AdminNotifier.notifyAdmins(context.getSource().m_81375_(), (enabled ? "activó" : "desactivó") + " §bArmor HUD");

                                            return 1;
                                        })
                                )
                        )

                        // /hud hotbar <true|false>
                        .then(Commands.m_82127_("hotbar")
                                .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                                        .executes(context -> {

                                            boolean enabled = BoolArgumentType.getBool(context, "enabled");

                                            // Same sequence again; this branch writes
                                            // showVanillaHotbar, the third flag in the synced
                                            // packet.
                                            HudConfig.showVanillaHotbar = enabled;

                                            ConfigManager.save();
                                            syncHud();

                                            context.getSource().m_288197_(() ->
                                                    Component.m_237113_("§6Hotbar: §f" + enabled), false);

                                            AdminNotifier.notifyAdmins(context.getSource().m_81375_(), (enabled ? "activó" : "desactivó") + " §6Hotbar");

                                            return 1;
                                        })
                                )
                        )

                        // /hud crosshair <true|false>
                        .then(Commands.m_82127_("crosshair")
                                .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                                        .executes(context -> {

                                            boolean enabled = BoolArgumentType.getBool(context, "enabled");

                                            // Same sequence; showCrosshair is the fourth flag in
                                            // the synced packet.
                                            HudConfig.showCrosshair = enabled;

                                            ConfigManager.save();
                                            syncHud();

                                            context.getSource().m_288197_(() ->
                                                    Component.m_237113_("§cCrosshair: §f" + enabled), false);

                                            AdminNotifier.notifyAdmins(context.getSource().m_81375_(), (enabled ? "activó" : "desactivó") + " §cCrosshair");

                                            return 1;
                                        })
                                )
                        )
        );
    }

    /**
     * Sends one HudSyncPacket holding the current values of all four flags and the style to every
     * player through PacketDistributor.ALL. Because each packet is a full snapshot, any later
     * change also corrects a client that missed an earlier one. The style travels as
     * heartStyle.name(), and the client parses it back with valueOf, so the enum constant names
     * must be the same on both sides.
     */
    private static void syncHud() {

        NetworkHandler.CHANNEL.send(
                PacketDistributor.ALL.noArg(),
                new HudSyncPacket(
                        HudConfig.showFood,
                        HudConfig.showArmor,
                        HudConfig.showVanillaHotbar,
                        HudConfig.showCrosshair,
                        HudConfig.heartStyle.name()
                )
        );
    }
}

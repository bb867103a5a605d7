// Stand-in for the game: a player argument, by name or by the selectors @a, @p and @s, resolved
// against the server's players when the command runs.
package net.minecraft.commands.arguments;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<String> {

    private static final List<String> SELECTORS = List.of("@a", "@p", "@s");

    private final boolean single;

    private EntityArgument(boolean single) {
        this.single = single;
    }

    /**
     * players()
     */
    public static EntityArgument m_91470_() {
        return new EntityArgument(false);
    }

    /**
     * player()
     */
    public static EntityArgument m_91466_() {
        return new EntityArgument(true);
    }

    /**
     * getPlayers: none found is an error.
     */
    public static Collection<ServerPlayer> m_91477_(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        String selector = context.getArgument(name, String.class);
        CommandSourceStack source = context.getSource();
        List<ServerPlayer> players = new ArrayList<>();

        for (ServerPlayer player : source.getServer().m_6846_().m_11314_()) {
            // @p is the nearest player, which for a player's command is that player.
            boolean selected = switch (selector) {
                case "@a" -> true;
                case "@p", "@s" -> player == source.m_81375_();
                // A plain word is only a player name here; the game also accepts a UUID.
                default -> player.m_36316_().getName().equalsIgnoreCase(selector);
            };
            if (selected) players.add(player);
        }

        if (players.isEmpty()) {
            throw new CommandSyntaxException("No player was found");
        }
        return players;
    }

    /**
     * getPlayer
     */
    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        return m_91477_(context, name).iterator().next();
    }

    @Override
    public String parse(String word) throws CommandSyntaxException {
        // Only @a, @p and @s are known here; the game also accepts @r and @e, and selector options
        // in brackets, which this stub rejects as unknown.
        if (word.startsWith("@") && !SELECTORS.contains(word)) {
            throw new CommandSyntaxException("Unknown selector type '" + word + "'");
        }
        if (single && word.equals("@a")) {
            throw new CommandSyntaxException("Only one player is allowed, but the provided selector allows more than one");
        }
        return word;
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context,
                                                              SuggestionsBuilder builder) {
        if (context.getSource() instanceof CommandSourceStack source) {
            for (ServerPlayer player : source.getServer().m_6846_().m_11314_()) {
                builder.suggest(player.m_36316_().getName());
            }
        }
        SELECTORS.forEach(builder::suggest);
        return builder.buildFuture();
    }
}

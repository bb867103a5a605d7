// Stand-in for Brigadier: turns one word of a command into a value.
package com.mojang.brigadier.arguments;

import java.util.concurrent.CompletableFuture;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public interface ArgumentType<T> {

    /**
     * Takes one whole word as text; Brigadier's parse reads from a StringReader instead.
     */
    T parse(String word) throws CommandSyntaxException;

    default <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context,
                                                               SuggestionsBuilder builder) {
        return builder.buildFuture();
    }
}

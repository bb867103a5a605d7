// Stand-in for Brigadier: gathers the words offered for the next word of a command.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {

    private final List<String> words = new ArrayList<>();

    public SuggestionsBuilder suggest(String text) {
        words.add(text);
        return this;
    }

    public CompletableFuture<Suggestions> buildFuture() {
        return CompletableFuture.completedFuture(new Suggestions(List.copyOf(words)));
    }
}

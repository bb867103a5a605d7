// Stand-in for Brigadier: holds the command tree, runs commands through it and completes them.
package com.mojang.brigadier;

import java.util.List;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

public class CommandDispatcher<S> {

    private final CommandNode<S> root = new CommandNode<>("", null, null, source -> true, null);

    /**
     * A command already there is merged with the new one, as a second registration of a tree.
     */
    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /**
     * Walks the words of the input through the tree and runs the command of the last node.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        CommandNode<S> node = root;

        for (String word : words(input)) {
            node = node.match(word, context);
        }

        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(context);
    }

    /**
     * The completions for the next word: the words given are walked through the tree, and a last
     * word that matches nothing is taken as the start of the word to complete.
     */
    public List<String> getCompletions(String input, S source) {
        CommandContext<S> context = new CommandContext<>(source);
        CommandNode<S> node = root;
        List<String> words = words(input);

        for (int i = 0; i < words.size(); i++) {
            try {
                node = node.match(words.get(i), context);
            } catch (CommandSyntaxException e) {
                return i == words.size() - 1 ? node.complete(words.get(i), context) : List.of();
            }
        }
        return node.complete("", context);
    }

    private static List<String> words(String input) {
        String trimmed = input.trim();
        return trimmed.isEmpty() ? List.of() : List.of(trimmed.split(" +"));
    }
}

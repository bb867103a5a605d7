// Stand-in for Brigadier: one node of a command tree, a literal (no type) or an argument.
package com.mojang.brigadier.tree;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public class CommandNode<S> {

    private final String name;
    private final ArgumentType<?> type;
    private final Predicate<S> requirement;
    private final SuggestionProvider<S> suggestions;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private Command<S> command;

    public CommandNode(String name, ArgumentType<?> type, Command<S> command,
                       Predicate<S> requirement, SuggestionProvider<S> suggestions) {
        this.name = name;
        this.type = type;
        this.command = command;
        this.requirement = requirement;
        this.suggestions = suggestions;
    }

    public Command<S> getCommand() {
        return command;
    }

    /**
     * A child of the same name is merged into the one already there.
     */
    public void addChild(CommandNode<S> node) {
        CommandNode<S> existing = children.get(node.name);
        if (existing == null) {
            children.put(node.name, node);
            return;
        }
        if (node.command != null) {
            existing.command = node.command;
        }
        for (CommandNode<S> child : node.children.values()) {
            existing.addChild(child);
        }
    }

    /**
     * The child that takes this word, a literal before any argument; an argument's value goes into
     * the context.
     */
    public CommandNode<S> match(String word, CommandContext<S> context) throws CommandSyntaxException {
        CommandNode<S> literal = children.get(word);
        if (literal != null && literal.type == null && literal.requirement.test(context.getSource())) {
            return literal;
        }

        CommandSyntaxException failure = null;
        for (CommandNode<S> child : children.values()) {
            if (child.type == null || !child.requirement.test(context.getSource())) continue;
            try {
                context.putArgument(child.name, child.type.parse(word));
                return child;
            } catch (CommandSyntaxException e) {
                if (failure == null) failure = e;
            }
        }
        throw failure != null ? failure : new CommandSyntaxException("Unknown or incomplete command at '" + word + "'");
    }

    /**
     * The words the source may type next that start with the given text.
     */
    public List<String> complete(String start, CommandContext<S> context) {
        List<String> words = new ArrayList<>();

        for (CommandNode<S> child : children.values()) {
            if (!child.requirement.test(context.getSource())) continue;

            if (child.type == null) {
                words.add(child.name);
                continue;
            }
            try {
                SuggestionsBuilder builder = new SuggestionsBuilder();
                words.addAll((child.suggestions != null
                        ? child.suggestions.getSuggestions(context, builder)
                        : child.type.listSuggestions(context, builder)).join().list());
            } catch (CommandSyntaxException e) {
                // An argument that offers nothing here adds no words.
            }
        }
        words.removeIf(word -> !word.startsWith(start));
        return words;
    }
}

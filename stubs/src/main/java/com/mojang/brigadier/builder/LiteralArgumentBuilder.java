// Stand-in for Brigadier: builds a node matched by its own name.
package com.mojang.brigadier.builder;

import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {

    private final String literal;

    private LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }

    @Override
    protected CommandNode<S> createNode(Command<S> command, Predicate<S> requirement) {
        // A null type is what marks a literal in this stub's CommandNode; Brigadier builds a
        // separate LiteralCommandNode.
        return new CommandNode<>(literal, null, command, requirement, null);
    }
}

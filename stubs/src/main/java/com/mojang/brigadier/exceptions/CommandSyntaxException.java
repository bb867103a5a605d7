// Stand-in for Brigadier: a command that cannot be parsed or run, with a message for the player.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {

    public CommandSyntaxException(String message) {
        super(message);
    }
}

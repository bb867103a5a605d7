// Stand-in for Brigadier: the words offered for the next word of a command.
package com.mojang.brigadier.suggestion;

import java.util.List;

public record Suggestions(List<String> list) {
}

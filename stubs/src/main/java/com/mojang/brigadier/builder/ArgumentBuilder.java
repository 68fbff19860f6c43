// Stand-in for Brigadier's literal and greedy string argument builders.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

public class ArgumentBuilder<S> {

    private final String name;
    private final boolean argument;
    private final List<ArgumentBuilder<S>> children = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    private ToIntFunction<CommandContext<S>> command;

    public ArgumentBuilder(String name, boolean argument) {
        this.name = name;
        this.argument = argument;
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        children.add(child);
        return this;
    }

    public ArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public ArgumentBuilder<S> executes(ToIntFunction<CommandContext<S>> command) {
        this.command = command;
        return this;
    }

    /**
     * Argument builders also yield a LiteralCommandNode here, whereas Brigadier builds an
     * ArgumentCommandNode for them.
     */
    public LiteralCommandNode<S> build() {
        return new LiteralCommandNode<>(this);
    }

    // False when the line names no command that the source may use.
    public boolean run(S source, String line, Map<String, Object> arguments) {
        String[] words = line.split(" ", 2);
        if (line.isEmpty() || !requirement.test(source) || !argument && !words[0].equals(name)) {
            return false;
        }
        if (argument) {
            arguments.put(name, line);
        }
        String rest = argument || words.length == 1 ? "" : words[1];
        if (rest.isEmpty() && command != null) {
            command.applyAsInt(new CommandContext<>(source, arguments));
            return true;
        }
        return children.stream().anyMatch(child -> child.run(source, rest, arguments));
    }
}

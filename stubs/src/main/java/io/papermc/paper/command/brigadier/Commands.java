// Stand-in for Paper's command registrar.
package io.papermc.paper.command.brigadier;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.ArrayList;
import java.util.List;

public class Commands {

    public final List<LiteralCommandNode<CommandSourceStack>> registered = new ArrayList<>();

    public static ArgumentBuilder<CommandSourceStack> literal(String name) {
        return new ArgumentBuilder<>(name, false);
    }

    /**
     * The type is ignored, so each argument here takes the rest of the line.
     */
    public static ArgumentBuilder<CommandSourceStack> argument(String name, StringArgumentType type) {
        return new ArgumentBuilder<>(name, true);
    }

    public void register(LiteralCommandNode<CommandSourceStack> node) {
        registered.add(node);
    }
}

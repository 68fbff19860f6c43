// Stand-in for a Bukkit command sender: keeps what it is told as plain text.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

public class CommandSender {

    public final List<String> received = new ArrayList<>();
    private final String name;
    private final boolean operator;

    public CommandSender(String name, boolean operator) {
        this.name = name;
        this.operator = operator;
    }

    public String getName() {
        return name;
    }

    /**
     * Any permission name gives the operator flag, whereas Bukkit checks the named permission.
     */
    public boolean hasPermission(String permission) {
        return operator;
    }

    public void sendMessage(Component message) {
        MiniMessage miniMessage = MiniMessage.miniMessage();
        received.add("[to " + name + "] " + miniMessage.stripTags(miniMessage.serialize(message)));
    }
}

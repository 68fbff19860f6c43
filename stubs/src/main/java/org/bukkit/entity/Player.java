// Stand-in for a Bukkit player.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender implements Entity {

    private final Location location;

    public Player(String name, Location location) {
        // Players here hold no permission at all.
        super(name, false);
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }
}

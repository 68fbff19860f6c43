// Stand-in for the Paper server: loads the plugin and runs typed command lines.
package stub;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.plugin.lifecycle.event.LifecycleEventManager.RegistrarEvent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PaperServer {

    private final Commands commands = new Commands();

    public PaperServer(Path directory) throws Exception {
        Map<String, String> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main")).getConstructor().newInstance();
        plugin.init(directory.resolve("plugins/" + description.get("name")));
        plugin.onEnable();
        plugin.getLifecycleManager().commandHandlers.forEach(handler -> handler.accept(new RegistrarEvent(commands)));
    }

    public List<String> run(String line) {
        String[] words = line.split(" ", 2);
        String[] at = words[0].split("[@,]");
        // The console has every permission and players have none, whatever operator status they
        // would have on Paper.
        CommandSender sender = at[0].equals("console") ? new CommandSender(at[0], true) : new Player(at[0],
                new Location(new World(at[1]), Double.parseDouble(at[2]), Double.parseDouble(at[3]), Double.parseDouble(at[4])));
        CommandSourceStack source = new CommandSourceStack(sender, sender instanceof Player player ? player : null);
        String command = words.length > 1 ? words[1] : "";
        if (commands.registered.stream().noneMatch(node -> node.builder().run(source, command, new HashMap<>()))) {
            sender.sendMessage(Component.text("Unknown or incomplete command"));
        }
        return sender.received;
    }

    public static void main(String[] args) throws Exception {
        PaperServer server = new PaperServer(Path.of(""));
        new BufferedReader(new InputStreamReader(System.in)).lines().map(String::trim).filter(line -> !line.isEmpty())
                .forEach(line -> server.run(line).forEach(System.out::println));
    }
}

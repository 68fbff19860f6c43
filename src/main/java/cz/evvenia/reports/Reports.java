/*
 * Registers a /report command that sends the player's name, block position and free-text reason to
 * a Discord webhook, plus a /reports reload command gated by a permission. Both commands are
 * registered in the COMMANDS lifecycle event. Chat messages, the location format, the avatar and
 * the webhook URL all come from config.yml and are read when they are used. The only exception is
 * the reason argument's name, which is read when the command node is built.
 */
package cz.evvenia.reports;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.tree.LiteralCommandNode;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class Reports extends JavaPlugin {

    @Override
    public void onEnable() {
        // Passing false leaves an existing config.yml untouched and writes the bundled copy only
        // when the file is missing.
        saveResource("config.yml", false);
        getLifecycleManager().registerEventHandler(LifecycleEvents.COMMANDS, event -> {
            event.registrar().register(createReportCommand());
            event.registrar().register(createReportsCommand());
        });
    }

    private LiteralCommandNode<CommandSourceStack> createReportCommand() {
        String reasonText = getConfig().getString("messages.reason", "reason");
        return Commands.literal("report")
                .then(Commands.argument(reasonText, StringArgumentType.greedyString())
                        .executes(ctx -> {
                            CommandSender sender = ctx.getSource().getSender();
                            Entity executor = ctx.getSource().getExecutor();
                            // The name and position come from the executor, while the reply goes
                            // to the sender. The two can differ, and when the executor is not a
                            // player (console, command block) only the only_players message is
                            // sent.
                            if (executor instanceof Player player) {
                                String nick = player.getName();
                                String location = getLocationString(player.getLocation());
                                String reason = ctx.getArgument(reasonText, String.class);
                                // The HTTP call runs synchronously inside the command handler and
                                // can block for up to the 5-second connect and 5-second read
                                // timeouts.
                                boolean success = sendWebhook(nick, location, reason);
                                sender.sendMessage(success
                                        ? getMsg("sent", "Report was submitted.")
                                        : getMsg("error", "Failed to submit report!"));
                                // The command returns 1 whether or not the webhook succeeded, so
                                // the outcome is reported only through the chat message.
                                return 1;
                            } else {
                                sender.sendMessage(getMsg("only_players", "Only players can use this command!"));
                                return 1;
                            }
                        })
                )
                .build();
    }

    private LiteralCommandNode<CommandSourceStack> createReportsCommand() {
        return Commands.literal("reports")
                .requires(source -> source.getSender().hasPermission("reports.admin"))
                .then(Commands.literal("reload")
                        .executes(ctx -> {
                            // The other helpers read config on every call, so after this reload
                            // their new values apply at once.
                            reloadConfig();
                            ctx.getSource().getSender().sendMessage(getMsg("reloaded", "Configuration was reloaded!"));
                            return 1;
                        })
                )
                .build();
    }

    /**
     * Looks up messages.<key>, falls back to def when the key is absent, and parses MiniMessage
     * tags. For example, "<red>Failed" becomes red text.
     */
    private Component getMsg(String key, String def) {
        String msg = getConfig().getString("messages." + key, def);
        return MiniMessage.miniMessage().deserialize(msg);
    }

    private String getLocationString(Location location) {
        // With the default format, a player at block 10, 64, -5 in "world" yields "X: 10, Y: 64,
        // Z: -5, world". Block coordinates are floored, so -4.3 becomes -5.
        String format = getConfig().getString("location_format", "X: {x}, Y: {y}, Z: {z}, {world}");
        Map<String, String> replaces = Map.of(
                "{world}", location.getWorld().getName(),
                "{x}", String.valueOf(location.getBlockX()),
                "{y}", String.valueOf(location.getBlockY()),
                "{z}", String.valueOf(location.getBlockZ())
        );
        return replacePlaceholders(format, replaces);
    }

    private String replacePlaceholders(String text, Map<String, String> placeholders) {
        for (Map.Entry<String, String> entry : placeholders.entrySet()) {
            // String.replace substitutes every occurrence literally, with no regex, so a
            // placeholder used twice is filled twice.
            text = text.replace(entry.getKey(), entry.getValue());
        }
        return text;
    }

    public boolean sendWebhook(String nick, String location, String reason) {
        String avatar = getConfig().getString("avatar_url");
        // For example, "{nick}" in the configured URL becomes the reporter's name, such as
        // "Steve".
        avatar = replacePlaceholders(avatar, Map.of("{nick}", nick));
        String webhookUrl = getConfig().getString("discord_webhook_url");
        try {
            // A malformed URL, a timeout or an I/O error all land in the catch below, which logs
            // the error and returns false.
            URL url = new URL(webhookUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            // Without this flag, getOutputStream refuses to provide a request body.
            connection.setDoOutput(true);
            // The reporter's name becomes the webhook username, so the message shows as posted by
            // them.
            DiscordWebhook webhook = new DiscordWebhook(nick, avatar);
            webhook.addEmbed(reason, location);
            String jsonPayload = webhook.toJson();
            try (OutputStream os = connection.getOutputStream()) {
                byte[] input = jsonPayload.getBytes(StandardCharsets.UTF_8);
                os.write(input, 0, input.length);
            }
            // This call sends the request and reads the status. Any code other than 204, including
            // another 2xx, is treated as a failure.
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_NO_CONTENT) { // Discord returns 204 No Content for successful webhook calls
                this.getLogger().info("Report webhook sent successfully!");
                return true;
            } else {
                this.getLogger().warning("Failed to send report webhook. Response code: " + responseCode);
            }
        } catch (Exception e) {
            this.getLogger().severe("Error sending report webhook: " + e.getMessage());
        }
        return false;
    }
}

/*
 * Tests the Reports plugin end to end: each test starts a PaperServer on a temporary directory,
 * which enables the plugin and lets it write plugins/Reports/config.yml. The tests then edit that
 * file, type command lines as the console or as a player at a given position, and compare the
 * messages each sender got. The webhook test also checks the exact JSON that DiscordServer
 * received on 127.0.0.1.
 */
package cz.evvenia.reports;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stub.DiscordServer;
import stub.PaperServer;

class ReportsTest {

    /**
     * JUnit gives each test method its own empty directory, so every test begins with no
     * config.yml.
     */
    @TempDir
    Path directory;

    @Test
    void enableSavesTheDefaultConfigAndKeepsAnExistingOne() throws Exception {
        new PaperServer(directory);
        Path config = directory.resolve("plugins/Reports/config.yml");
        assertEquals(Files.readString(Path.of("src/main/resources/config.yml")), Files.readString(config));
        // Overwriting the file with a single key proves that the second enable keeps the edited
        // file rather than restoring the bundled default.
        Files.writeString(config, "messages:\n  only_players: <red>Players only");
        assertEquals(List.of("[to console] Players only"), new PaperServer(directory).run("console report x"));
    }

    @Test
    void reloadReadsTheEditedConfigAndReportReachesTheWebhook() throws Exception {
        PaperServer server = new PaperServer(directory);
        DiscordServer discord = new DiscordServer(0);
        Path config = directory.resolve("plugins/Reports/config.yml");
        // Every quoted empty value becomes the local server's URL, and the shorter reload text
        // shows the reply comes from the edited file.
        Files.writeString(config, Files.readString(config).replace("\"\"", '"' + discord.url() + '"')
                .replace("Configuration was reloaded!", "Reloaded"));
        assertEquals(List.of("[to console] Reloaded"), server.run("console reports reload"));
        // The position -0.5, 64.9, -3.2 is floored to the block -1, 64, -4, which the Lokace field
        // below shows, followed by the world name.
        assertEquals(List.of("[to Steve] Report was submitted."), server.run("Steve@end,-0.5,64.9,-3.2 report grief here"));
        assertEquals(List.of("""
                {"embeds":[{"title":"Nové hlášení","description":"grief here","fields":[{"name":"Lokace",\
                "value":"X: -1, Y: 64, Z: -4, end"}]}],"username":"Steve",\
                "avatar_url":"https://mc-heads.net/avatar/Steve","attachments":[]}"""), discord.received);
    }

    @Test
    void commandsFailWithoutWebhookOrPermission() throws Exception {
        PaperServer server = new PaperServer(directory);
        // With the default config and no reload, the report fails, and a player holds no
        // permission, so reports reload is not a command Steve may use.
        assertEquals(List.of("[to Steve] Failed to submit report!"), server.run("Steve@world,0,0,0 report grief"));
        assertEquals(List.of("[to Steve] Unknown or incomplete command"), server.run("Steve@world,0,0,0 reports reload"));
    }
}

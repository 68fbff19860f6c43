/*
 * Collects report embeds for one webhook message and turns them, together with the sender name and
 * avatar, into a single JSON string. Callers construct it with a name and avatar, call addEmbed
 * once per report, then call toJson.
 */
package cz.evvenia.reports;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class DiscordWebhook {

    // Builds the JSON payload of a Discord webhook message with embeds, username, avatar URL and attachments.

    private final JsonArray embeds;
    private final String username;
    private final String avatarUrl;
    private final JsonArray attachments;

    public DiscordWebhook(String username, String avatarUrl) {
        this.username = username;
        this.avatarUrl = avatarUrl;
        embeds = new JsonArray();
        attachments = new JsonArray();
    }

    /**
     * Each call appends one embed with a fixed title, the given text as its description and one
     * field holding the location, so two calls put two embeds in the same message.
     */
    public void addEmbed(String description, String location) {
        JsonObject embed = new JsonObject();
        embed.addProperty("title", "Nové hlášení");
        embed.addProperty("description", description); // Description provided by the user
        JsonObject field = new JsonObject();
        field.addProperty("name", "Lokace");
        field.addProperty("value", location);
        JsonArray fields = new JsonArray();
        fields.add(field);
        embed.add("fields", fields);
        embeds.add(embed);
    }

    /**
     * A new top-level object is built on every call, but it holds the same embeds array, so embeds
     * added after an earlier toJson call still appear in the next one.
     */
    public String toJson() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("embeds", embeds);
        jsonObject.addProperty("username", username);
        jsonObject.addProperty("avatar_url", avatarUrl);
        jsonObject.add("attachments", attachments);
        return jsonObject.toString();
    }

}

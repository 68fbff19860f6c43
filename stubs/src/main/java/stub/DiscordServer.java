// Stand-in for Discord's webhook on 127.0.0.1: keeps and prints what is posted.
package stub;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Vector;

public class DiscordServer {

    public final List<String> received = new Vector<>();
    private final HttpServer server;

    public DiscordServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            int status = 204;
            try {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                // Any JSON object is accepted on any path, with none of Discord's checks on its
                // fields.
                JsonParser.parseString(body).getAsJsonObject();
                received.add(body);
                System.out.println(body);
            } catch (RuntimeException e) {
                status = 400;
            }
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/webhook";
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Discord stand-in at " + new DiscordServer(Integer.parseInt(args[0])).url());
    }
}

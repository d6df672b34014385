/*
 * Stand-in for the city service, which can't be had here. On 127.0.0.1 it answers /getAllCityData
 * with the province list of cities.json, as a quoted JSON string of {"msg":1,"data":{"result":[...]}},
 * and serves the regions' APKs from apk/ under /apk/. Each "{host}" in the data becomes this
 * server's own address. Start: java stubs/cityservice/CityServer.java [port], from the project folder.
 */
package cityservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class CityServer {
    static final Path DIR = Path.of("stubs", "cityservice");

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("city service on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /**
     * Port 0 takes a free one; getAddress() tells which.
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/getAllCityData", exchange -> {
            String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
            String provinces = Files.readString(DIR.resolve("cities.json")).replace("{host}", host);
            String json = "{\"msg\":1,\"data\":{\"result\":" + provinces + "}}";
            String quoted = "\"" + json.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
            send(exchange, 200, quoted.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        });
        server.createContext("/apk/", exchange -> {
            Path apk = DIR.resolve("apk").resolve(Path.of(exchange.getRequestURI().getPath()).getFileName().toString());
            if (Files.isRegularFile(apk)) {
                send(exchange, 200, Files.readAllBytes(apk), "application/vnd.android.package-archive");
            } else {
                send(exchange, 404, new byte[0], "text/plain");
            }
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

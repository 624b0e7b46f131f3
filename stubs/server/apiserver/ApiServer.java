package apiserver;

import com.sun.net.httpserver.*;

import java.io.IOException;
import java.net.*;
import java.nio.file.*;
import java.time.LocalDate;
import java.util.*;
import java.util.concurrent.*;

import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

/** Replacement for the app's API server, not part of the app: HTTPS on 127.0.0.1:443, key from javax.net.ssl.keyStore. */
public class ApiServer {

    public static Path configs = Path.of("stubs/server/configs.json");
    public static final List<String> SERVED = new CopyOnWriteArrayList<>();
    public static final Set<String> ACTIVE = ConcurrentHashMap.newKeySet();
    private static HttpsServer server;

    public static void main(String[] args) throws Exception {
        configs = args.length > 0 ? Path.of(args[0]) : configs;
        start();
    }

    public static synchronized void start() throws Exception {
        if (server == null) {
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
            server.createContext("/", ApiServer::serve);
            server.start();
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String form = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), UTF_8), UTF_8);
        String request = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Host") + path + " " + form;
        System.out.println(request);
        SERVED.add(request);
        String user = null;
        for (String pair : form.split("&")) {
            if (pair.startsWith("user_id=") && pair.length() > 8) {
                user = pair.substring(8);
            }
        }
        int status = 200;
        byte[] body;
        if (path.equals("/api/common/get_app_configs.html")) {
            body = Files.exists(configs) ? answer(200, "ok", Files.readString(configs)) : answer(500, "no configs", null);
        } else if (path.equals("/api/common/submit_user_active.html") && user == null) {
            body = answer(400, "no user", null);
        } else if (path.equals("/api/common/submit_user_active.html")) {
            ACTIVE.add(user + "@" + LocalDate.now());
            body = answer(200, "ok", null);
        } else if (path.endsWith(".png")) {
            body = Files.readAllBytes(Path.of("stubs/server/picture.png"));
        } else {
            status = 404;
            body = "not found".getBytes(UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static byte[] answer(int code, String msg, String data) {
        return ("{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":" + data + "}").getBytes(UTF_8);
    }
}

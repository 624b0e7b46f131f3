package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Replacement for the app's API server, which can't be had here; not part of the app. HTTPS on
 * 127.0.0.1:443 with the build's keystore (the javax.net.ssl.trustStore settings).
 * Alone: ApiServer [configs.json].
 */
public class ApiServer {

    /** What get_app_configs.html answers, read per request. */
    public static Path configs = Path.of("stubs/server/configs.json");
    /** Each request served: method, host and path, parameters. */
    public static final List<String> SERVED = new CopyOnWriteArrayList<>();
    /** The activations recorded, as user_id@day. */
    public static final Set<String> ACTIVE = ConcurrentHashMap.newKeySet();
    private static HttpsServer server;

    public static void main(String[] args) throws Exception {
        if (args.length > 0) {
            configs = Path.of(args[0]);
        }
        start();
    }

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
        keyManagers.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", ApiServer::serve);
        server.start();
    }

    public static synchronized void stop() {
        server.stop(0);
        server = null;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new TreeMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2) {
                params.put(URLDecoder.decode(nameValue[0], UTF_8), URLDecoder.decode(nameValue[1], UTF_8));
            }
        }
        String request = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Host") + path + " " + params;
        System.out.println(request);
        SERVED.add(request);
        String user = params.get("user_id");
        int status = 200;
        byte[] body;
        if (path.equals("/api/common/get_app_configs.html")) {
            body = Files.exists(configs) ? answer(200, "ok", Files.readString(configs)) : answer(500, "no configs", "null");
        } else if (path.equals("/api/common/submit_user_active.html") && (user == null || user.isEmpty())) {
            body = answer(400, "no user", "null");
        } else if (path.equals("/api/common/submit_user_active.html")) {
            ACTIVE.add(user + "@" + LocalDate.now());
            body = answer(200, "ok", "null");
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

/*
 * Stands in for the maker's servers, which can't be had: it serves the recommended-themes feed
 * (themes.xml), the news feed (news.xml, with its images) and the information page (info.html)
 * from the data files in this folder (subfolders too), and records what the push-registration client
 * (com.sytanor.gcm.util.RegistClient) posts to /gcm/... (regist, unregist, register, fetch,
 * open), answering 200. The app's string resources point at http://localhost:18480/.
 * Binds to localhost only; the port comes from start(port) or the system property
 * localserver.port (default 18480).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LocalServer {

    public static final int DEFAULT_PORT = 18480;

    private static HttpServer server;

    /** Posted forms in arrival order; each holds its fields and "path". */
    private static final List<Map<String, String>> received = new ArrayList<Map<String, String>>();

    private LocalServer() {
    }

    public static void start() throws IOException {
        start(Integer.getInteger("localserver.port", DEFAULT_PORT));
    }

    /** Starts the server unless it is already running; the record of posts starts empty. */
    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        received.clear();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", LocalServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The forms posted to the given path (e.g. "/gcm/regist"), oldest first. */
    public static synchronized List<Map<String, String>> received(String path) {
        List<Map<String, String>> result = new ArrayList<Map<String, String>>();
        for (Map<String, String> form : received) {
            if (path.equals(form.get("path"))) {
                result.add(form);
            }
        }
        return result;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("POST".equals(exchange.getRequestMethod())) {
            Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
            form.put("path", path);
            synchronized (LocalServer.class) {
                received.add(form);
            }
            send(exchange, 200, "text/plain", "OK".getBytes("UTF-8"));
            return;
        }
        String name = path.substring(1);
        File file = new File("stubs/server", name);
        if (!name.matches("[A-Za-z0-9_-][A-Za-z0-9_.-]*(/[A-Za-z0-9_-][A-Za-z0-9_.-]*)*")
                || name.endsWith(".java") || !file.isFile()) {
            send(exchange, 404, "text/plain", "Not Found".getBytes("UTF-8"));
            return;
        }
        // Images go out as plain bytes: on the JVM that hosts the app, URL.getContent() turns an
        // image/* answer into an AWT image, where Android hands the app the stream it reads.
        String type = name.endsWith(".xml") ? "text/xml; charset=UTF-8"
                : name.endsWith(".html") ? "text/html; charset=UTF-8" : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static Map<String, String> parseForm(byte[] body) throws UnsupportedEncodingException {
        Map<String, String> form = new LinkedHashMap<String, String>();
        for (String pair : new String(body, "UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // No kept-alive connections, so a client never reuses one across a restart.
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}

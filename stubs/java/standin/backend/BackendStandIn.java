// Stands in for the app's backend servers (every base URL of com.gardevik.common.Constant):
// a plain local HTTP server that answers each request path from a data folder and logs what it got.
package standin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Answers GET/POST/any method on a path P with the file DATA/P (if it is a file) or DATA/P.json
 * (its leading "//" comment lines left out); a path with no file answers 404. Every request is kept in {@link #requests()} and printed to
 * stdout (and appended to the log file, when one is given).
 *
 * Start: {@code java standin.backend.BackendStandIn [dataDir] [port]}, or
 * {@link #start(int, File, File)} / {@link #startFromSettings()} from code, then {@link #stop()}.
 * Settings: gardevik.backend.port (18080), gardevik.backend.data (stubs/data/backend),
 * gardevik.backend.log (no log file).
 */
public class BackendStandIn {

    /** One request as received. */
    public static class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String body;
        public final int status;
        /** The request's headers, names in lower case. */
        public final Map<String, List<String>> headers;

        Request(String method, String path, String query, String body, int status, Map<String, List<String>> headers) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.status = status;
            this.headers = headers;
        }

        /** The first value of a header, or null. */
        public String header(String name) {
            List<String> values = headers.get(name.toLowerCase(Locale.ROOT));
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        @Override
        public String toString() {
            return method + " " + path + (query != null ? "?" + query : "") + " -> " + status
                    + (body != null && !body.isEmpty() ? " body=" + body : "");
        }
    }

    public static final int DEFAULT_PORT = 18080;
    public static final String DEFAULT_DATA = "stubs/data/backend";

    private final HttpServer server;
    private final ExecutorService executor;
    private final File dataDir;
    private final File logFile;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());

    private BackendStandIn(int port, File dataDir, File logFile) throws IOException {
        this.dataDir = dataDir.getCanonicalFile();
        this.logFile = logFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-standin");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port) serving dataDir; logFile may be null. */
    public static BackendStandIn start(int port, File dataDir, File logFile) throws IOException {
        BackendStandIn standIn = new BackendStandIn(port, dataDir, logFile);
        standIn.server.start();
        System.out.println("[backend] serving " + standIn.dataDir + " on http://127.0.0.1:" + standIn.port() + "/");
        return standIn;
    }

    /** Starts from the settings gardevik.backend.port / .data / .log. */
    public static BackendStandIn startFromSettings() throws IOException {
        int port = Integer.parseInt(System.getProperty("gardevik.backend.port", String.valueOf(DEFAULT_PORT)));
        File data = new File(System.getProperty("gardevik.backend.data", DEFAULT_DATA));
        String log = System.getProperty("gardevik.backend.log");
        return start(port, data, log != null ? new File(log) : null);
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 0) System.setProperty("gardevik.backend.data", args[0]);
        if (args.length > 1) System.setProperty("gardevik.backend.port", args[1]);
        startFromSettings();
        Thread.currentThread().join();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base to give "gardevik.server", e.g. http://127.0.0.1:18080/ */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Every request received so far, oldest first (a copy). */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);

        File file = find(path);
        int status = file != null ? 200 : 404;
        Map<String, List<String>> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
            headers.put(h.getKey().toLowerCase(Locale.ROOT), new ArrayList<>(h.getValue()));
        }
        Request request = new Request(method, path, query, body, status, headers);
        requests.add(request);
        log(request);

        byte[] answer = file == null ? ("no record for " + path).getBytes(StandardCharsets.UTF_8)
                : file.getName().endsWith(".json") ? dropHeader(Files.readAllBytes(file.toPath()))
                : Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type",
                file != null && file.getName().endsWith(".json") ? "application/json; charset=utf-8"
                        : file != null ? "application/octet-stream" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** DATA/path when that is a file, else DATA/path.json; null when neither exists or path leaves DATA. */
    private File find(String path) throws IOException {
        String relative = path.startsWith("/") ? path.substring(1) : path;
        if (relative.isEmpty()) return null;
        File exact = new File(dataDir, relative).getCanonicalFile();
        File json = new File(dataDir, relative + ".json").getCanonicalFile();
        for (File f : new File[]{exact, json}) {
            if (f.isFile() && f.getPath().startsWith(dataDir.getPath() + File.separator)) return f;
        }
        return null;
    }

    private void log(Request request) {
        String line = "[backend] " + request;
        System.out.println(line);
        if (logFile != null) {
            synchronized (this) {
                try (PrintWriter w = new PrintWriter(new FileWriter(logFile, true))) {
                    w.println(line);
                } catch (IOException e) {
                    System.out.println("[backend] cannot write " + logFile + ": " + e);
                }
            }
        }
    }

    /** A record file may begin with "//" lines saying what it stands for; they are not sent. */
    private static byte[] dropHeader(byte[] content) {
        String text = new String(content, StandardCharsets.UTF_8);
        while (text.startsWith("//")) {
            int end = text.indexOf('\n');
            text = end < 0 ? "" : text.substring(end + 1);
        }
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}

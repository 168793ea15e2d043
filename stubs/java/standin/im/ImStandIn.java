// Stands in for the IM server that com.quabelix.gardevik.im talks to: the WebSocket link
// (auth, send, sync, receive) and the HTTP group API (apiservice/api), both speaking the
// com.gardevik.proto messages. Runs on localhost, keeps everything in memory.
package standin.im;

import com.gardevik.proto.core.Net;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.Any;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;

import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.ByteString;

/**
 * One server on 127.0.0.1:port. A request with "Upgrade: websocket" opens an IM link; a POST to a
 * path ending in "apiservice/api" carries one group request (a Net.TransportData) and gets one
 * TransportData back with the same package id and action. Errors go in header h_2 (code) and h_3
 * (info), as the client reads them. The other apiservice/* paths are JSON: key pairs
 * (setPublicKey, getPublicKey, getPrivateKey), history pages (u2history, grouphistory) and
 * fileUpload, whose files are then served under /files/.
 *
 * Sessions: the server accepts the session id that a user holds once it is told of it, by
 * {@link #acceptSession(String, String)} or the setting gardevik.im.sessions ("user=session,...").
 *
 * Start: {@code java standin.im.ImStandIn [port]}, or {@link #start(int)} / {@link #startFromSettings()}
 * from code, then {@link #stop()}. Settings: gardevik.im.port (18081), gardevik.im.sessions.
 */
public class ImStandIn {

    public static final int DEFAULT_PORT = 18081;

    private final MockWebServer server = new MockWebServer();
    private final ImStore store = new ImStore();
    /** session id -> user id */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** user id -> {public key, private key} as the user stored them */
    private final Map<String, String[]> keys = new ConcurrentHashMap<>();
    /** path (/files/N/name) -> uploaded bytes */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** user id -> that user's authenticated links */
    private final Map<String, Set<WebSocket>> online = new ConcurrentHashMap<>();

    private ImStandIn() {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
                    return new MockResponse().withWebSocketUpgrade(new Link());
                }
                String path = request.getRequestUrl() != null ? request.getRequestUrl().encodedPath() : "";
                if ("POST".equals(request.getMethod()) && path.endsWith("apiservice/api")) {
                    return groupApi(request.getBody().readByteArray());
                }
                if ("POST".equals(request.getMethod()) && path.contains("apiservice/")) {
                    return service(path.substring(path.lastIndexOf('/') + 1), request);
                }
                if ("GET".equals(request.getMethod()) && path.startsWith("/files/")) {
                    byte[] file = files.get(path.replace("__400x400", ""));
                    return file == null ? new MockResponse().setResponseCode(404)
                            : new MockResponse().setBody(new Buffer().write(file));
                }
                return new MockResponse().setResponseCode(404).setBody("no IM service at " + path);
            }
        });
    }

    /** Starts on 127.0.0.1:port (0 picks a free port). */
    public static ImStandIn start(int port) throws IOException {
        ImStandIn standIn = new ImStandIn();
        String configured = System.getProperty("gardevik.im.sessions", "");
        for (String pair : configured.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                standIn.acceptSession(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        standIn.server.start(InetAddress.getByName("127.0.0.1"), port);
        System.out.println("[im] serving on " + standIn.socketUrl());
        return standIn;
    }

    /** Starts from the settings gardevik.im.port and gardevik.im.sessions. */
    public static ImStandIn startFromSettings() throws IOException {
        return start(Integer.parseInt(System.getProperty("gardevik.im.port", String.valueOf(DEFAULT_PORT))));
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 0) System.setProperty("gardevik.im.port", args[0]);
        startFromSettings();
        Thread.currentThread().join();
    }

    public void stop() throws IOException {
        for (Set<WebSocket> links : online.values()) {
            for (WebSocket link : links) {
                link.close(1001, "server stopped");
            }
        }
        server.shutdown();
    }

    public int port() {
        return server.getPort();
    }

    /** The address for the socket setting "gardevik.im", e.g. ws://127.0.0.1:18081/ */
    public String socketUrl() {
        return "ws://127.0.0.1:" + port() + "/";
    }

    /** The same server for HTTP (its apiservice/* paths), e.g. http://127.0.0.1:18081/ */
    public String httpUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** From now on the server accepts sessionId as userId's session. */
    public ImStandIn acceptSession(String userId, String sessionId) {
        sessions.put(sessionId, userId);
        return this;
    }

    /** True while userId has at least one authenticated link. */
    public boolean isOnline(String userId) {
        Set<WebSocket> links = online.get(userId);
        return links != null && !links.isEmpty();
    }

    // ---------------------------------------------------------------- WebSocket link

    /** One client link; requests on it are handled in the order they arrive. */
    private class Link extends WebSocketListener {
        private volatile String userId;

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            System.out.println("[im] link opened");
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            Net.TransportData request;
            try {
                request = Net.TransportData.parseFrom(bytes.toByteArray());
            } catch (InvalidProtocolBufferException e) {
                System.out.println("[im] unreadable frame: " + e);
                return;
            }
            System.out.println("[im] " + (userId == null ? "-" : userId) + " " + request.getAction() + " #" + request.getPackageId());
            try {
                handle(webSocket, request);
            } catch (Exception e) {
                e.printStackTrace();
                webSocket.send(frame(request.getPackageId(), request.getAction(), null, "error.server", String.valueOf(e)));
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(code, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            goOffline(webSocket);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            goOffline(webSocket);
        }

        private void goOffline(WebSocket webSocket) {
            if (userId != null) {
                Set<WebSocket> links = online.get(userId);
                if (links != null) {
                    links.remove(webSocket);
                }
            }
        }

        private void handle(WebSocket webSocket, Net.TransportData request) throws InvalidProtocolBufferException {
            long id = request.getPackageId();
            String action = request.getAction();
            if ("im.linker.auth".equals(action)) {
                com.gardevik.proto.server.ImLinkerAuth.ImLinkerAuthRequest auth =
                        request.getBody().unpack(com.gardevik.proto.server.ImLinkerAuth.ImLinkerAuthRequest.class);
                String owner = sessions.get(auth.getSessionId());
                if (owner == null || !owner.equals(auth.getUserId())) {
                    webSocket.send(frame(id, action, null, "error.session", "session " + auth.getSessionId() + " is not valid for " + auth.getUserId()));
                    return;
                }
                goOffline(webSocket);
                userId = owner;
                online.computeIfAbsent(owner, k -> ConcurrentHashMap.newKeySet()).add(webSocket);
                webSocket.send(frame(id, action, null, null, null));
                return;
            }
            if (userId == null) {
                webSocket.send(frame(id, action, null, "error.auth", "link is not authenticated"));
                return;
            }
            switch (action) {
                case "im.message.send": {
                    com.gardevik.proto.core.MessageProto.Message message = request.getBody()
                            .unpack(com.gardevik.proto.server.ImMessageSend.ImMessageSendRequest.class).getMessage();
                    ImStore.Sent sent = store.send(userId, message);
                    if (sent.error != null) {
                        webSocket.send(frame(id, action, null, "error.send", sent.error));
                        return;
                    }
                    // the sender learns the message is stored through a status receipt
                    webSocket.send(frame(id, "im.message.receive", store.receipt(sent.stored), null, null));
                    for (String to : sent.recipients) {
                        Set<WebSocket> links = online.get(to);
                        if (links == null) continue;
                        for (WebSocket link : links) {
                            if (link != webSocket) {
                                link.send(frame(0, "im.message.receive", store.batch(sent.stored), null, null));
                            }
                        }
                    }
                    break;
                }
                case "im.sync.message": {
                    com.gardevik.proto.server.ImSyncMessage.ImSyncMessageRequest sync = request.getBody()
                            .unpack(com.gardevik.proto.server.ImSyncMessage.ImSyncMessageRequest.class);
                    webSocket.send(frame(id, "im.message.receive",
                            store.sync(userId, sync.getU2Count(), sync.getGroupCount()), null, null));
                    break;
                }
                case "im.sync.finish": {
                    com.gardevik.proto.server.ImSyncFinish.ImSyncFinishRequest finish = request.getBody()
                            .unpack(com.gardevik.proto.server.ImSyncFinish.ImSyncFinishRequest.class);
                    store.markCursors(userId, finish.getU2Cursor(), finish.getGroupsCursorMap());
                    webSocket.send(frame(id, action, null, null, null));
                    break;
                }
                default:
                    webSocket.send(frame(id, action, null, "error.action", "unknown action " + action));
                    break;
            }
        }
    }

    // ---------------------------------------------------------------- HTTP group API

    private MockResponse groupApi(byte[] body) {
        Net.TransportData request;
        try {
            request = Net.TransportData.parseFrom(body);
        } catch (InvalidProtocolBufferException e) {
            return new MockResponse().setResponseCode(400).setBody("not a TransportData: " + e.getMessage());
        }
        String user = sessions.get(request.getHeaderOrDefault("h_1", ""));
        System.out.println("[im] " + (user == null ? "-" : user) + " " + request.getAction() + " #" + request.getPackageId());
        byte[] answer;
        if (user == null) {
            answer = frame(request.getPackageId(), request.getAction(), null, "error.session", "session is not valid").toByteArray();
        } else {
            ImStore.Answer result;
            try {
                result = store.groupRequest(user, request.getAction(), request.getBody());
            } catch (InvalidProtocolBufferException e) {
                result = ImStore.Answer.error("error.params", e.getMessage());
            }
            answer = frame(request.getPackageId(), request.getAction(), result.body, result.error, result.info).toByteArray();
        }
        return new MockResponse().setResponseCode(200)
                .addHeader("Content-Type", "application/octet-stream")
                .setBody(new Buffer().write(answer));
    }

    // ---------------------------------------------------------------- HTTP JSON services

    /** The JSON services beside the group API: key pairs, history pages and file uploads. */
    private MockResponse service(String name, RecordedRequest request) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("message", "ok");
        try {
            if ("fileUpload".equals(name)) {
                MultipartReader reader = new MultipartReader(ResponseBody.create(request.getBody().readByteArray(),
                        MediaType.parse(request.getHeader("Content-Type"))));
                MultipartReader.Part part = reader.nextPart();
                String disposition = part == null ? null : part.headers().get("Content-Disposition");
                int at = disposition == null ? -1 : disposition.indexOf("filename=\"");
                if (at < 0) return json(error("error.params", "no file part"));
                String filename = disposition.substring(at + 10, disposition.indexOf('"', at + 10));
                String path = "/files/" + (files.size() + 1) + "/" + filename;
                files.put(path, part.body().readByteArray());
                JsonObject detail = new JsonObject();
                detail.addProperty("filename", filename);
                detail.addProperty("url", httpUrl() + path.substring(1));
                int dot = path.lastIndexOf('.');
                detail.addProperty("miniUrl", httpUrl() + (dot > 0 ? path.substring(1, dot) + "__400x400" + path.substring(dot) : path.substring(1)));
                answer.add("detail", detail);
                return json(answer);
            }
            JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
            switch (name) {
                case "setPublicKey":
                    keys.put(text(body, "user_id"), new String[]{text(body, "public_key"), text(body, "private_key")});
                    return json(answer);
                case "getPublicKey":
                case "getPrivateKey": {
                    String[] pair = keys.get(text(body, "user_id"));
                    if (pair != null) {
                        JsonObject detail = new JsonObject();
                        detail.addProperty("user_id", text(body, "user_id"));
                        detail.addProperty("public_key", pair[0]);
                        if ("getPrivateKey".equals(name)) detail.addProperty("private_key", pair[1]);
                        answer.add("detail", detail);
                    }
                    return json(answer);
                }
                case "u2history":
                    answer.add("listdata", store.u2History(text(body, "fromEmplId"), text(body, "toEmplId"),
                            number(body, "lastTime"), (int) number(body, "page_size"), (int) number(body, "page_num")));
                    return json(answer);
                case "grouphistory":
                    answer.add("listdata", store.groupHistory(text(body, "groupId"),
                            number(body, "lastTime"), (int) number(body, "page_size"), (int) number(body, "page_num")));
                    return json(answer);
                default:
                    return new MockResponse().setResponseCode(404).setBody("no IM service " + name);
            }
        } catch (Exception e) {
            return json(error("error.params", String.valueOf(e)));
        }
    }

    private static JsonObject error(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.addProperty("message", code + ": " + message);
        return answer;
    }

    private static MockResponse json(JsonObject answer) {
        return new MockResponse().addHeader("Content-Type", "application/json; charset=utf-8").setBody(answer.toString());
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    /** A number sent as text; 0 when absent or empty. */
    private static long number(JsonObject body, String key) {
        String value = text(body, key);
        return value.isEmpty() ? 0 : Long.parseLong(value);
    }

    // ---------------------------------------------------------------- frames

    static ByteString frame(long packageId, String action, Message body, String errorCode, String errorInfo) {
        Map<String, String> header = new HashMap<>();
        if (errorCode != null) {
            header.put("h_2", errorCode);
            header.put("h_3", errorInfo == null ? "" : errorInfo);
        }
        Net.TransportData.Builder data = Net.TransportData.newBuilder()
                .setPackageId(packageId)
                .setAction(action)
                .putAllHeader(header)
                .setTimeMillis(System.currentTimeMillis());
        if (body != null) {
            data.setBody(Any.pack(body));
        }
        return ByteString.of(data.build().toByteArray());
    }
}

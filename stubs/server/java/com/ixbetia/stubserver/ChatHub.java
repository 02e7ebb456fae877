/*
 * Stand-in for the practice's chat server (test/start support only, not part of the app): the
 * SignalR hub "IMChatHub" and the chat web services, served under /SecureChat/ of the server
 * replacement. It relays messages between the users the replacement holds (data.xml Users) and
 * keeps their conversations in memory.
 *
 * Hub: the ASP.NET SignalR 2.x protocol (1.3) over server-sent events and long polling, as the
 * app's SignalR client (signalr4j) speaks it, at signalr/signalr/ (the login reply's ChatServerUri
 * plus the client's default "signalr" path). Every request carries the app's query,
 * connectionContextToken=T, and after the negotiation transport=, connectionToken= and
 * connectionData=[{"name":"imchathub"}]:
 *   GET  negotiate -> {"ConnectionToken", "ConnectionId", "ProtocolVersion": "1.3",
 *        "KeepAliveTimeout", "TryWebSockets": false, ...}; the connection's first hub call is onConnected
 *        [{"SecurityTokenLifetimeMinutes": n}] (onConnectionContextTokenExpired for a token
 *        CreateChatUserToken did not hand out, whose hub methods then answer an error)
 *   GET  connect?transport=serverSentEvents -> text/event-stream: "data: initialized", the init
 *        message {"C", "S": 1, "M": []}, then "data: {"C": cursor, "M": [calls]}" as calls come
 *        and "data: {}" every 10 s to keep it alive
 *   GET  connect?transport=longPolling -> the init message; GET poll?...&messageId=cursor -> the
 *        calls after that cursor {"C", "M": [calls]}, waiting up to 10 s for one (the client reads
 *        for 15 s); reconnect?...&messageId=cursor answers as poll or as the event stream; any
 *        other transport (webSockets) is refused with 400
 *   POST send, form data={"H": hub, "M": method, "A": [args], "I": id} -> {"I": id, "R": result}
 *        or {"I": id, "E": error}
 *   POST abort -> the connection ends
 *   A call is {"H": "IMChatHub", "M": callback, "A": [args]}. A request with a connection token
 *   the hub does not hold (or a connection it has closed) is answered 401. An event stream ends
 *   when its own client closes the connection (abort, or its disconnect); one the hub closes for
 *   another reason (the user's disconnect from another connection, a connection long unread) is
 *   dropped, without its closing chunk, so the client reports the connection lost.
 * Web services (GET, securityToken in the query): api/ChatServices/GetRecentGroupConversations,
 *   GetGroupConversations, SearchContacts -> {"d": [...]}.
 * Users are named by enterprise id, "<EnterpriseName>::<UserId>" in lower case, as the app names
 * them (UserSession.getUserIdHash); a plain user id or IM user id is accepted wherever one is sent,
 * and "<EnterpriseName>::<IMUserID>", as the app names an ED admitter.
 */
package com.ixbetia.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import org.w3c.dom.Element;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import static com.ixbetia.stubserver.Json.map;
import static com.ixbetia.stubserver.Json.obj;
import static com.ixbetia.stubserver.Json.str;
import static com.ixbetia.stubserver.StubStore.kid;
import static com.ixbetia.stubserver.StubStore.text;

public class ChatHub {
    /** Read time of a message not yet read, as the app looks for it. */
    static final String NOT_READ = "0001-01-01T00:00:00";
    static final int TOKEN_LIFETIME_MINUTES = 60;
    static final String HUB_NAME = "IMChatHub";
    // Message types and states as the app numbers them (ChatMessageType, MessageState)
    static final int SENT = 1, DELIVERED = 2, READ = 3;
    // MessageContextType.BILLING
    static final int MESSAGE_CONTEXT_BILLING = 1;

    /** The hub's path: the login reply's ChatServerUri plus the client's default "signalr" path. */
    static final String HUB_PATH = "/SecureChat/signalr/signalr/";
    static final String PROTOCOL_VERSION = "1.3";
    static final double KEEP_ALIVE_TIMEOUT_SECONDS = 20.0;
    static final long KEEP_ALIVE_MILLIS = 10000, POLL_MILLIS = 10000;

    private static ChatHub current;

    private final StubServer server;
    private final StubStore st;
    private final Map<String, Connection> connections = new LinkedHashMap<>();
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();

    static final class Connection {
        final String id = UUID.randomUUID().toString();
        /** The ConnectionToken the negotiation hands out; the transport requests name the connection by it. */
        final String token = UUID.randomUUID().toString().replace("-", "");
        final String user;
        /** Hub calls the client has not acknowledged: the first one's cursor is acked + 1. */
        private final List<String> calls = new ArrayList<>();
        private long acked;
        volatile boolean closed;
        /** Closed by the hub, not by its client: the event stream is dropped. */
        volatile boolean dropped;
        volatile long lastSeen = System.currentTimeMillis();

        Connection(String user) {
            this.user = user;
        }

        synchronized void add(String call) {
            calls.add(call);
            notifyAll();
        }

        synchronized int pending() {
            return calls.size();
        }

        synchronized void close(boolean drop) {
            dropped = drop;
            closed = true;
            notifyAll();
        }

        /**
         * Drops the calls up to the client's cursor, waits up to ms for a call while open, and
         * gives the rest as a message {"C": the last one's cursor, "M": [calls]}.
         */
        synchronized Map<String, Object> after(long cursor, long ms) throws InterruptedException {
            for (; acked < cursor && !calls.isEmpty(); acked++) calls.remove(0);
            long end = System.currentTimeMillis() + ms;
            for (long left = ms; calls.isEmpty() && !closed && left > 0; left = end - System.currentTimeMillis()) wait(left);
            List<Object> out = new ArrayList<>();
            for (String call : calls) out.add(Json.parse(call));
            return map("C", String.valueOf(acked + calls.size()), "M", out);
        }

        /** The init message, which starts the client's cursor where the connection stands. */
        synchronized Map<String, Object> init() {
            return map("C", String.valueOf(acked), "S", 1, "M", new ArrayList<>());
        }
    }

    static final class Conversation {
        String id;
        boolean group;
        final List<String> members = new ArrayList<>();
        final List<ChatMessage> messages = new ArrayList<>();
        String contextType = "0", contextId = "", contextXml = "";
    }

    static final class ChatMessage {
        String id, conversationId, from, to = "", text = "", xml = "", sent, delivered = NOT_READ;
        int type;
        /** Read time per reader. */
        final Map<String, String> readBy = new LinkedHashMap<>();
    }

    private ChatHub(StubServer server) {
        this.server = server;
        this.st = server.store();
    }

    /** Installs the hub and the chat web services on the server (called by StubServer). */
    public static void register(HttpsServer http, StubServer server) {
        ChatHub hub = new ChatHub(server);
        current = hub;
        hub.load();
        http.createContext("/SecureChat/", hub::handle);
    }

    /**
     * The conversations the data file holds (ChatConversations/ChatConversation: From, To,
     * ContextType, ContextId, Message...), e.g. the billing office's chat about a bill.
     */
    private void load() {
        synchronized (st) {
            for (Element e : StubStore.kids(st.section("ChatConversations"), "ChatConversation")) {
                Conversation c = new Conversation();
                c.id = UUID.randomUUID().toString();
                c.members.add(resolve(text(e, "From")));
                addMember(c, resolve(text(e, "To")));
                c.contextType = text(e, "ContextType").isEmpty() ? "0" : text(e, "ContextType");
                c.contextId = text(e, "ContextId");
                c.contextXml = contextXml(c.contextType, c.contextId, "", c.members.get(0));
                conversations.put(c.id, c);
                for (Element m : StubStore.kids(e, "Message")) post(c, c.members.get(0), map("MessageText", m.getTextContent().trim(), "ChatMessageType", 0));
            }
        }
    }

    /** The context as given, else built from the bill the server holds (the fields BillChatContext reads). */
    private String contextXml(String type, String id, String given, String from) {
        if (given != null && !given.isEmpty()) return given;
        if (!String.valueOf(MESSAGE_CONTEXT_BILLING).equals(type)) return "";
        for (Element e : StubStore.kids(st.section("Encounters"), "EncounterWS"))
            for (Element bill : StubStore.kids(kid(e, "Bills"), "PatientBillWS")) {
                if (!text(bill, "BID").equals(id)) continue;
                Element p = st.patient(text(bill, "PUID"));
                Element u = user(from);
                return "<BillChatContext>" + StubStore.tag("PatientVisitId", text(bill, "PUID")) + StubStore.tag("PatientId", p == null ? "" : text(p, "PID"))
                        + StubStore.tag("PatientName", text(bill, "Last") + ", " + text(bill, "First")) + StubStore.tag("BillingId", id)
                        + StubStore.tag("DateOfService", usDate(text(bill, "BDate")))
                        + StubStore.tag("GroupName", u == null ? "" : text(u, "GroupName")) + "</BillChatContext>";
            }
        return "";
    }

    /** Marks every message to the user read (the service's MarkAllMessagesRead). */
    public static void markAllRead(String userId) {
        ChatHub hub = current;
        if (hub == null) return;
        synchronized (hub.st) {
            String me = hub.enterpriseId(hub.st.userById(userId));
            for (Conversation c : hub.conversations.values())
                if (c.members.contains(me))
                    for (ChatMessage m : c.messages)
                        if (!m.from.equals(me)) m.readBy.putIfAbsent(me, now());
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (Boolean.getBoolean("stubserver.verbose")) System.err.println("ChatHub: " + ex.getRequestMethod() + " " + path);
        boolean dropped = false;
        try {
            Map<String, String> q = query(ex);
            byte[] body = ex.getRequestBody().readAllBytes();
            String op = path.startsWith(HUB_PATH) ? path.substring(HUB_PATH.length()) : null;
            if ("negotiate".equals(op)) {
                Connection c = negotiate(q.get("connectionContextToken"));
                reply(ex, 200, "application/json; charset=UTF-8", Json.write(map("Url", HUB_PATH.substring(0, HUB_PATH.length() - 1),
                        "ConnectionToken", c.token, "ConnectionId", c.id, "KeepAliveTimeout", KEEP_ALIVE_TIMEOUT_SECONDS,
                        "DisconnectTimeout", 30.0, "ConnectionTimeout", 110.0, "TryWebSockets", false, "ProtocolVersion", PROTOCOL_VERSION,
                        "TransportConnectTimeout", 5.0, "LongPollDelay", 0.0)));
            } else if ("connect".equals(op) || "reconnect".equals(op) || "poll".equals(op)) {
                Connection c = connection(q);
                long cursor = cursor(q.get("messageId"));
                if ("serverSentEvents".equals(q.get("transport")) && !"poll".equals(op)) {
                    stream(ex, c, cursor, "connect".equals(op));
                } else if ("longPolling".equals(q.get("transport"))) {
                    Object message = "connect".equals(op) ? c.init() : c.after(cursor, POLL_MILLIS);
                    c.lastSeen = System.currentTimeMillis();
                    reply(ex, 200, "application/json; charset=UTF-8", Json.write(message));
                } else {
                    reply(ex, 400, "text/plain", "Protocol error: Unknown transport.");
                }
            } else if ("send".equals(op)) {
                String data = form(new String(body, StandardCharsets.UTF_8)).get("data");
                reply(ex, 200, "application/json; charset=UTF-8", Json.write(invoke(connection(q), obj(Json.parse(data)))));
            } else if ("abort".equals(op)) {
                Connection c = connection(q);
                synchronized (st) {
                    close(c);
                }
                reply(ex, 200, "text/plain", "");
            } else if (path.contains("/api/ChatServices/")) {
                String service = path.substring(path.lastIndexOf('/') + 1);
                reply(ex, 200, "application/json; charset=utf-8", Json.write(map("d", service(service, q))));
            } else {
                reply(ex, 404, "text/plain", "Not found: " + path);
            }
        } catch (Dropped d) {
            dropped = true;
            throw d;
        } catch (Refused r) {
            reply(ex, 401, "text/plain", r.getMessage());
        } catch (InterruptedException | IOException stopped) {
            // the server stops or the client has gone
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            // a dropped stream's exchange is left open: the server then closes its connection
            if (!dropped) ex.close();
        }
    }

    static final class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    /** Ends an event stream without its closing chunk: thrown out of the handler, the server closes the connection. */
    static final class Dropped extends IOException {
        Dropped() {
            super("Connection closed by the hub");
        }
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        String raw = ex.getRequestURI().getRawQuery();
        return form(raw == null ? "" : raw);
    }

    /** The pairs of a query or a form body (application/x-www-form-urlencoded). */
    private static Map<String, String> form(String raw) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) m.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return m;
    }

    /** A messageId cursor as the client sends it back (none before its first message). */
    private static long cursor(String messageId) {
        try {
            return messageId == null || messageId.isEmpty() ? 0 : Long.parseLong(messageId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void reply(HttpExchange ex, int status, String type, String text) {
        try {
            byte[] out = text.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            if (out.length > 0)
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(out);
                }
        } catch (IOException ignored) {
            // the client has gone
        }
    }

    private Connection connection(Map<String, String> q) throws Refused {
        synchronized (st) {
            Connection c = connections.get(q.get("connectionToken"));
            if (c == null || c.closed) throw new Refused("Unknown connection");
            c.lastSeen = System.currentTimeMillis();
            return c;
        }
    }

    private Connection negotiate(String token) {
        synchronized (st) {
            String userId = token == null ? null : st.chatTokens.get(token);
            Element u = userId == null ? null : st.userById(userId);
            Connection c = new Connection(u == null ? null : enterpriseId(u));
            connections.put(c.token, c);
            if (u == null) {
                c.add(frame("onConnectionContextTokenExpired"));
            } else {
                c.add(frame("onConnected", map("SecurityTokenLifetimeMinutes", TOKEN_LIFETIME_MINUTES)));
            }
            return c;
        }
    }

    /**
     * Server-sent events from the cursor on (after the init message on connect) until the client
     * goes or the connection is closed; a dropped connection's stream ends without its closing chunk.
     */
    private void stream(HttpExchange ex, Connection c, long cursor, boolean connect) throws IOException, InterruptedException {
        ex.getResponseHeaders().set("Content-Type", "text/event-stream");
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(200, 0);
        OutputStream os = ex.getResponseBody();
        event(os, c, "initialized");
        if (connect) event(os, c, Json.write(c.init()));
        while (true) {
            Map<String, Object> message = c.after(cursor, KEEP_ALIVE_MILLIS);
            if (c.dropped) throw new Dropped();
            if (c.closed) return;
            boolean calls = !((List<?>) message.get("M")).isEmpty();
            event(os, c, calls ? Json.write(message) : "{}");
            if (calls) cursor = Long.parseLong(str(message, "C"));
            c.lastSeen = System.currentTimeMillis();
        }
    }

    private void event(OutputStream os, Connection c, String data) throws IOException {
        try {
            os.write(("data: " + data + "\n\n").getBytes(StandardCharsets.UTF_8));
            os.flush();
        } catch (IOException gone) {
            synchronized (st) {
                close(c);
            }
            throw gone;
        }
    }

    // ---------------------------------------------------------------- hub methods

    private Map<String, Object> invoke(Connection c, Map<String, Object> call) {
        String id = str(call, "I"), method = str(call, "M");
        List<?> a = call.get("A") instanceof List ? (List<?>) call.get("A") : new ArrayList<>();
        synchronized (st) {
            if (!HUB_NAME.equalsIgnoreCase(str(call, "H"))) return map("I", id, "E", "'" + str(call, "H") + "' Hub could not be resolved.");
            if (c.user == null) return map("I", id, "E", "The connection context token has expired");
            try {
                return map("I", id, "R", call(c, c.user, method, a));
            } catch (Exception e) {
                return map("I", id, "E", String.valueOf(e.getMessage()));
            }
        }
    }

    private Object call(Connection caller, String me, String method, List<?> a) {
        switch (method) {
            case "SendChatMessage": {
                Map<String, Object> m = obj(a.get(0));
                Conversation c = conversations.get(lower(str(m, "ConversationId")));
                if (c == null) c = oneToOne(me, resolve(str(m, "RecipientEnterpriseUserId")), lower(str(m, "ConversationId")), true);
                post(c, me, m);
                return ok();
            }
            case "CreateNewGroupConversationWithContactAndMessages": {
                String sent = lower(String.valueOf(a.get(0)));
                Conversation c = oneToOne(me, resolve(String.valueOf(a.get(2))), sent, false);
                if (c == null) c = oneToOne(me, resolve(String.valueOf(a.get(2))), sent, true);
                for (Object m : (List<?>) a.get(1)) post(c, me, obj(m));
                return map("IncomingGuid", sent, "ResultGuid", c.id);
            }
            case "SendGroupChatConversation":
            case "SendGroupChatConversationByImUserId": {
                Map<String, Object> g = obj(a.get(0));
                String id = lower(str(g, "ConversationId"));
                Conversation c = conversations.get(id);
                if (c == null) {
                    c = new Conversation();
                    c.id = id;
                    c.members.add(me);
                    for (Object member : list(g.get("Members"))) addMember(c, resolve(String.valueOf(member)));
                    c.group = c.members.size() > 2 || Boolean.TRUE.equals(g.get("isGroupChat"));
                    conversations.put(c.id, c);
                    announce(c, new ArrayList<>(c.members));
                }
                for (Object m : list(g.get("Messages"))) post(c, me, obj(m));
                return ok();
            }
            case "StartConversationByContextAndRecipient": {
                Map<String, Object> ctx = obj(a.get(0));
                Conversation c = new Conversation();
                c.id = UUID.randomUUID().toString();
                c.members.add(me);
                addMember(c, resolve(String.valueOf(a.get(1))));
                c.contextId = str(ctx, "messageContextId");
                c.contextType = str(ctx, "messageContextType");
                c.contextXml = contextXml(c.contextType, c.contextId, str(ctx, "Xml"), me);
                conversations.put(c.id, c);
                announce(c, new ArrayList<>(c.members));
                return c.id;
            }
            case "AddRecipientsToConversation": {
                Conversation c = need(String.valueOf(a.get(0)), me);
                List<String> added = new ArrayList<>();
                for (Object r : list(a.get(1))) {
                    String user = resolve(String.valueOf(r));
                    if (addMember(c, user)) added.add(user);
                }
                c.group = c.group || c.members.size() > 2;
                if (!added.isEmpty()) announce(c, added);
                return ok();
            }
            case "RemoveUserFromConversation": {
                Conversation c = need(String.valueOf(a.get(0)), me);
                String user = resolve(String.valueOf(a.get(1)));
                c.members.remove(user);
                for (String member : c.members)
                    send(member, frame("onUserLeftConversation", map("conversationId", c.id, "recipientEnterpriseUserId", user)));
                return ok();
            }
            case "markMessageRead": {
                ChatMessage m = message(String.valueOf(a.get(0)));
                if (m != null && !m.from.equals(me)) {
                    m.readBy.putIfAbsent(me, now());
                    send(m.from, frame("onChatMessageRead", wire(m, m.from)));
                }
                return ok();
            }
            case "markMessageDelivered": {
                ChatMessage m = message(String.valueOf(a.get(0)));
                if (m != null && !m.from.equals(me)) {
                    if (NOT_READ.equals(m.delivered)) m.delivered = now();
                    send(m.from, frame("onMessageDelivered", m.id));
                }
                return ok();
            }
            case "disconnect":
                for (Connection c : new ArrayList<>(connections.values()))
                    if (c == caller) close(c);
                    else if (me.equals(c.user)) drop(c);
                return ok();
            default:
                throw new IllegalArgumentException("No hub method " + method);
        }
    }

    /** The one-to-one conversation of two users without a context; made under id when create. */
    private Conversation oneToOne(String me, String other, String id, boolean create) {
        for (Conversation c : conversations.values())
            if (!c.group && "0".equals(c.contextType) && c.members.size() == 2 && c.members.contains(me) && c.members.contains(other))
                return c;
        if (!create) return null;
        Conversation c = new Conversation();
        c.id = id == null || id.isEmpty() ? UUID.randomUUID().toString() : id;
        c.members.add(me);
        addMember(c, other);
        conversations.put(c.id, c);
        announce(c, new ArrayList<>(c.members));
        return c;
    }

    /** Stores a sent message and relays it: onChatMessageSent to its sender, onMessageReceived to the others. */
    private void post(Conversation c, String me, Map<String, Object> in) {
        ChatMessage m = new ChatMessage();
        m.id = lower(str(in, "MessageId"));
        if (m.id.isEmpty()) m.id = UUID.randomUUID().toString();
        if (message(m.id) != null) return;
        m.conversationId = c.id;
        m.from = me;
        m.type = (int) number(in.get("ChatMessageType"));
        m.text = str(in, "MessageText");
        m.xml = str(in, "XmlDataAttachment");
        m.sent = now();
        if (!c.group && c.members.size() == 2) m.to = c.members.get(0).equals(me) ? c.members.get(1) : c.members.get(0);
        c.messages.add(m);
        send(me, frame("onChatMessageSent", wire(m, me)));
        for (String member : c.members)
            if (!member.equals(me)) send(member, frame("onMessageReceived", wire(m, member)));
    }

    /** Tells the members that users joined, so they fetch the conversation. */
    private void announce(Conversation c, List<String> added) {
        Map<String, Object> note = map("conversationId", c.id, "addedRecipientUserIds", added);
        for (String member : c.members) send(member, frame("onUsersAddedToConversation", note));
    }

    private boolean addMember(Conversation c, String user) {
        if (user == null || c.members.contains(user)) return false;
        return c.members.add(user);
    }

    private Conversation need(String id, String me) {
        Conversation c = conversations.get(lower(id));
        if (c == null || !c.members.contains(me)) throw new IllegalArgumentException("No conversation " + id);
        return c;
    }

    private ChatMessage message(String id) {
        for (Conversation c : conversations.values())
            for (ChatMessage m : c.messages)
                if (m.id.equalsIgnoreCase(id)) return m;
        return null;
    }

    private void send(String user, String frame) {
        long stale = System.currentTimeMillis() - 90000;
        for (Connection c : new ArrayList<>(connections.values())) {
            if (c.closed || c.lastSeen < stale && c.pending() > 50) {
                drop(c);
            } else if (user.equals(c.user)) {
                c.add(frame);
            }
        }
    }

    /** Closes a connection as its client asks (abort, its own disconnect). */
    private void close(Connection c) {
        c.close(false);
        connections.remove(c.token);
    }

    /** Closes a connection its client did not ask to close: its event stream is dropped. */
    private void drop(Connection c) {
        c.close(true);
        connections.remove(c.token);
    }

    /** A hub call on the client: {"H": hub, "M": callback, "A": [args]}. */
    private static String frame(String callback, Object... args) {
        List<Object> a = new ArrayList<>();
        for (Object o : args) a.add(o);
        return Json.write(map("H", HUB_NAME, "M", callback, "A", a));
    }

    private static Map<String, Object> ok() {
        return map("Succeeded", true, "Identity", 0, "ErrorMessage", null, "Exception", null);
    }

    // ---------------------------------------------------------------- web services

    private Object service(String op, Map<String, String> q) throws Refused {
        synchronized (st) {
            String userId = st.chatTokens.get(q.getOrDefault("securityToken", ""));
            Element u = userId == null ? null : st.userById(userId);
            if (u == null) throw new Refused("Invalid security token");
            String me = enterpriseId(u);
            List<Object> out = new ArrayList<>();
            switch (op) {
                case "GetRecentGroupConversations": {
                    String since = q.getOrDefault("lastMessageSyncDateTimeUtc", "");
                    if (since.equals("null")) since = "";
                    for (Conversation c : conversations.values())
                        if (c.members.contains(me) && !c.messages.isEmpty() && (since.isEmpty() || last(c).sent.compareTo(since) > 0))
                            out.add(conversation(c, me, since));
                    return out;
                }
                case "GetGroupConversations": {
                    for (String id : q.getOrDefault("conversationIdList", "").split(",")) {
                        Conversation c = conversations.get(lower(id.trim()));
                        if (c != null && c.members.contains(me)) out.add(conversation(c, me, ""));
                    }
                    return out;
                }
                case "SearchContacts": {
                    String phrase = q.getOrDefault("searchPhrase", "").trim().toLowerCase(Locale.US);
                    for (Element other : st.users()) {
                        if (!StubStore.sameGroup(text(other, "GroupName"), text(u, "GroupName"))) continue;
                        Map<String, Object> p = participant(other);
                        String hay = (str(p, "DisplayName") + " " + str(p, "Specialty") + " " + text(other, "UserId")).toLowerCase(Locale.US);
                        if (phrase.isEmpty() || hay.contains(phrase)) out.add(p);
                    }
                    return out;
                }
                default:
                    throw new Refused("No chat service " + op);
            }
        }
    }

    private Map<String, Object> conversation(Conversation c, String viewer, String since) {
        List<Object> members = new ArrayList<>(), messages = new ArrayList<>();
        for (String member : c.members) {
            Element u = user(member);
            if (u != null) members.add(participant(u));
        }
        int unread = 0;
        for (ChatMessage m : c.messages) {
            if (!m.from.equals(viewer) && !m.readBy.containsKey(viewer)) unread++;
            if (since.isEmpty() || m.sent.compareTo(since) > 0) messages.add(wire(m, viewer));
        }
        ChatMessage last = last(c);
        Map<String, Object> g = map("ConversationId", c.id, "MostRecentMessageId", last == null ? null : last.id,
                "MostRecentMessageUtc", last == null ? now() : last.sent, "IsGroupChat", c.group, "GroupName", "", "DistributionName", "",
                "Members", members, "Messages", messages, "Xml", c.contextXml, "UnreadCount", unread,
                "MessageContextId", c.contextId, "MessageContextType", c.contextType);
        return g;
    }

    private static ChatMessage last(Conversation c) {
        return c.messages.isEmpty() ? null : c.messages.get(c.messages.size() - 1);
    }

    /** A message as the viewer sees it (read state and times), in the fields of the app's Message and GroupMessage. */
    private Map<String, Object> wire(ChatMessage m, String viewer) {
        String readOn;
        if (!m.from.equals(viewer)) {
            readOn = m.readBy.getOrDefault(viewer, NOT_READ);
        } else {
            readOn = m.readBy.isEmpty() ? NOT_READ : m.readBy.values().iterator().next();
        }
        boolean read = !NOT_READ.equals(readOn);
        int status = read ? READ : NOT_READ.equals(m.delivered) ? SENT : DELIVERED;
        Element from = user(m.from), to = m.to.isEmpty() ? null : user(m.to);
        Map<String, Object> w = map("MessageId", m.id, "ConversationId", m.conversationId,
                "FromEnterpriseId", m.from, "FromUserName", m.from, "FromUserDisplayName", from == null ? m.from : displayName(from),
                "ToEnterpriseId", m.to, "ToUserName", m.to, "ToUserDisplayName", to == null ? "" : displayName(to),
                "MessageType", m.type, "MessageStatus", status, "Message", m.text, "XmlDataAttachment", m.xml,
                "IsRead", read, "DateTimeUtcSent", m.sent, "DateTimeUtcReceived", m.sent,
                "DateTimeUtcDelivered", m.delivered, "DateTimeUtcRead", readOn, "UnreadCount", 0);
        w.put("toUserDisplayName", w.get("ToUserDisplayName"));
        Conversation c = conversations.get(m.conversationId);
        if (c != null && !"0".equals(c.contextType))
            w.put("MessageContext", map("MessageContextId", c.contextId, "MessageContextType", (int) number(c.contextType), "Xml", c.contextXml,
                    "GroupName", from == null ? "" : text(from, "GroupName")));
        return w;
    }

    // ---------------------------------------------------------------- users

    /** "<EnterpriseName>::<IMUserID>" in lower case, as UserSession.getUserIdHash gives it from the login reply's UserID. */
    String enterpriseId(Element u) {
        if (u == null) return null;
        String enterprise = text(kid(u, "Config"), "EnterpriseName");
        if (enterprise.isEmpty()) enterprise = text(st.section("UserConfiguration"), "EnterpriseName");
        return (enterprise + "::" + text(u, "IMUserID")).toLowerCase(Locale.US);
    }

    /** The enterprise id of a user named by enterprise id, user id or IM user id; unknown ids stay as sent. */
    private String resolve(String any) {
        Element u = user(any);
        return u != null ? enterpriseId(u) : lower(any);
    }

    private Element user(String any) {
        if (any == null) return null;
        String id = any.trim();
        for (Element u : st.users())
            if (id.equalsIgnoreCase(enterpriseId(u)) || id.equalsIgnoreCase(text(u, "UserId")) || id.equals(text(u, "IMUserID")))
                return u;
        int sep = id.indexOf("::"); // an admitter: the enterprise name and the IM user id
        return sep >= 0 ? st.userByImUserId(id.substring(sep + 2)) : null;
    }

    private static String displayName(Element u) {
        String name = text(kid(u, "Config"), "UserName");
        return name.isEmpty() ? text(u, "UserId") : name;
    }

    /** A chat user in the fields of the app's ChatParticipant. */
    private Map<String, Object> participant(Element u) {
        Element contact = kid(u, "Contact");
        String display = displayName(u);
        String plain = display.contains(",") ? display.substring(0, display.indexOf(',')).trim() : display;
        int space = plain.lastIndexOf(' ');
        String first = space > 0 ? plain.substring(0, space) : plain, last = space > 0 ? plain.substring(space + 1) : "";
        List<Object> facilities = new ArrayList<>();
        return map("EnterpriseUserId", enterpriseId(u), "IMUserId", text(u, "IMUserID"), "DisplayName", display,
                "FirstName", first, "LastName", last, "MiddleName", "",
                "AbbreviatedName", last.isEmpty() ? first : first.charAt(0) + ". " + last,
                "Email", text(contact, "Email"), "Phone", text(contact, "Phone"), "Fax", text(contact, "Fax"),
                "Pager", text(contact, "Pager"), "Npi", text(contact, "Npi"), "Specialty", text(contact, "Specialty"),
                "Role", text(kid(u, "Config"), "UserRole"), "Facilities", facilities);
    }

    // ---------------------------------------------------------------- helpers

    /** yyyy-MM-dd... as MM/dd/yyyy, the form a bill's context gives its date of service in. */
    private static String usDate(String isoDate) {
        return isoDate.length() < 10 ? isoDate : isoDate.substring(5, 7) + "/" + isoDate.substring(8, 10) + "/" + isoDate.substring(0, 4);
    }

    private static List<?> list(Object o) {
        return o instanceof List ? (List<?>) o : new ArrayList<>();
    }

    private static double number(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        try {
            return Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String lower(String s) {
        return s == null ? "" : s.trim().toLowerCase(Locale.US);
    }

    static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }
}

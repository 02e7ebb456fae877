/*
 * Stand-in for the practice's server (test/start support only, not part of the app): a small
 * working replacement of the server the app talks to, on this machine only (loopback), over HTTPS
 * with the self-signed key store stubs/server/stubserver.p12. It answers from what it holds
 * (stubs/server/data.xml, loaded at start, plus what it is sent):
 *   SOAP  POST {base}{Env}/v{ver}/IxbeTiaMobileService.asmx and .../MobileSyncService.asmx,
 *         dispatched on the first element of the SOAP body (SoapOps);
 *   JSON  POST {base}{Env}/v{ver}/*.asmx/{Op}, {base}{Env}/vBase/IxbeTiaMobileService.asmx/{Op}
 *         and {base}{Env}/v{ver}/api/Billing/{Op} (JsonOps);
 *   GET   {root}mobile/privacy/: the privacy policy page, privacy/index.html;
 *   GET/POST {root}signin/{group}: a group's sign-in page (SignInPage, the identity provider's stand-in);
 * where {base} is baseUrl() = https://localhost:{port}/MobileService/, matching UrlManager's bases.
 *
 * Start: StubServer.start(port) in-process (port 0 picks a free one), or
 *   java com.ixbetia.stubserver.StubServer [port] [--data FILE] [--save FILE]
 * Clients in the same JVM call installClientSupport() (trust of the key store, and SAX parsing
 * that reports local names as Android's parser does).
 */
package com.ixbetia.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.xml.parsers.DocumentBuilderFactory;

public class StubServer {
    public static final int DEFAULT_PORT = 8443;
    private static final char[] STORE_PASSWORD = "stubserver".toCharArray();
    private static StubServer running;

    private final HttpsServer http;
    private final ExecutorService executor;
    private final StubStore store;
    private final SoapOps soap;
    private final JsonOps json;
    private final boolean verbose = Boolean.getBoolean("stubserver.verbose");

    private StubServer(int port, File data, File save) throws Exception {
        store = new StubStore(data, save);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore(), STORE_PASSWORD);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        http = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(ctx));
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        soap = new SoapOps(this);
        json = new JsonOps(this);
        http.createContext("/MobileService/", this::handle);
        http.createContext("/MobileService/mastercoder/", this::helpPage);
        http.createContext("/mobile/privacy/", this::privacyPolicy);
        registerExtraContexts();
        http.start();
    }

    /**
     * ---- Extra contexts ----
     * The chat hub (stand-in for the practice's SignalR hub, ChatHub.java in this package) serves under "/SecureChat/"
     * (the login reply's ChatServerUri is rootUrl() + "SecureChat/signalr/", ChatWebServicesUri is
     * rootUrl() + "SecureChat/api/ChatServices"). The stand-in identity provider (SignInPage.java)
     * serves the sign-in pages of the groups that use federated sign-in under "/signin/".
     */
    private void registerExtraContexts() throws Exception {
        ChatHub.register(http, this);
        SignInPage.register(http, this);
    }

    /**
     * The dashboard page (GetDashboardUrl gives its address with the user's IM user id): counts of
     * the provider's patients (those of the user's sites) and of their bills, as the server holds them.
     */
    private String dashboard(String query) {
        Map<String, String> q = new java.util.HashMap<>();
        for (String pair : (query == null ? "" : query).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        Element u = store.userByImUserId(q.getOrDefault("user", ""));
        if (u == null) return null;
        java.util.List<String> sites = store.siteIds(u);
        java.util.Set<String> puids = new java.util.HashSet<>();
        int binned = 0, discharged = 0;
        for (Element p : StubStore.kids(store.section("PatientRecords"), "PatientWS")) {
            if (!sites.contains(StubStore.text(p, "SiteId"))) continue;
            puids.add(StubStore.text(p, "PUID"));
            if (StubStore.text(p, "MoveToBin").equals("true")) binned++;
            if (StubStore.text(p, "Discharge").equalsIgnoreCase("Y")) discharged++;
        }
        int bills = 0, sent = 0, mine = 0;
        for (Element e : StubStore.kids(store.section("Encounters"), "EncounterWS"))
            for (Element b : StubStore.kids(StubStore.kid(e, "Bills"), "PatientBillWS")) {
                if (!puids.contains(StubStore.text(b, "PUID"))) continue;
                bills++;
                if (StubStore.text(b, "HasSentToBilling").equalsIgnoreCase("Y")) sent++;
                if (StubStore.text(b, "OrderedById").equals(StubStore.text(u, "IMUserID"))) mine++;
            }
        String name = StubStore.text(StubStore.kid(u, "Config"), "UserName");
        return "<html><body><h1>" + StubStore.esc(q.getOrDefault("type", "") + " dashboard: " + name) + "</h1><table>"
                + row("Patients", puids.size()) + row("In the holding bin", binned) + row("Discharged", discharged)
                + row("Bills", bills) + row("Sent to billing", sent) + row("Ordered by " + name, mine) + "</table></body></html>";
    }

    private static String row(String label, int count) {
        return "<tr><td>" + StubStore.esc(label) + "</td><td>" + count + "</td></tr>";
    }

    // ---------------------------------------------------------------- start and stop

    /** The master coder's help pages (MCHelpUrls name them): files of stubs/server/mastercoder. */
    private void helpPage(HttpExchange ex) throws java.io.IOException {
        File f = new File(new File(home(), "mastercoder"), new File(ex.getRequestURI().getPath()).getName());
        byte[] body = f.isFile() ? java.nio.file.Files.readAllBytes(f.toPath()) : new byte[0];
        if (f.getName().endsWith(".html")) ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(f.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
        if (verbose) System.err.println("StubServer: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + (f.isFile() ? 200 : 404));
    }

    /** Starts the server with the data file of stubs/server (port 0: a free port). */
    public static synchronized StubServer start(int port) throws Exception {
        return start(port, new File(home(), "data.xml"), null);
    }

    /** Starts the server with a data file, writing what it holds to save (may be null) after each change. */
    public static synchronized StubServer start(int port, File data, File save) throws Exception {
        if (running != null) running.stop();
        running = new StubServer(port, data, save);
        return running;
    }

    /** The server last started in this JVM, or null. */
    public static synchronized StubServer running() {
        return running;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        synchronized (StubServer.class) {
            if (running == this) running = null;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** https://localhost:{port}/ */
    public String rootUrl() {
        return "https://localhost:" + port() + "/";
    }

    /** The base UrlManager's URLs start with: https://localhost:{port}/MobileService/ */
    public String baseUrl() {
        return rootUrl() + "MobileService/";
    }

    public StubStore store() {
        return store;
    }

    public HttpsServer httpServer() {
        return http;
    }

    /** stubs/server: the system property stubserver.dir, else found from the working folder up. */
    public static File home() {
        String p = System.getProperty("stubserver.dir");
        if (p != null) return new File(p);
        for (File d = new File("").getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/server");
            if (new File(f, "stubserver.p12").exists()) return f;
        }
        return new File("stubs/server");
    }

    private static KeyStore keyStore() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(home(), "stubserver.p12"))) {
            ks.load(in, STORE_PASSWORD);
        }
        return ks;
    }

    // ---------------------------------------------------------------- client side (same JVM)

    /** Trust of the key store and Android-like SAX parsing, for the start command and tests. */
    public static void installClientSupport() throws Exception {
        trustLocalKeyStore();
        useNamespaceAwareSax();
    }

    /**
     * Makes the JVM's HTTPS clients trust this server's self-signed key store
     * (HttpsURLConnection's default socket factory and SSLContext's default) and accept it as
     * "localhost".
     */
    public static synchronized void trustLocalKeyStore() throws Exception {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(null, tmf.getTrustManagers(), null);
        SSLContext.setDefault(ctx);
        HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
        final HostnameVerifier previous = HttpsURLConnection.getDefaultHostnameVerifier();
        HttpsURLConnection.setDefaultHostnameVerifier((host, session) -> "localhost".equalsIgnoreCase(host) || previous.verify(host, session));
    }

    /**
     * The app's SAX handlers match on localName, which Android's parser reports by default and the
     * JDK's reports only when namespace aware; this selects a factory that is.
     */
    public static void useNamespaceAwareSax() {
        System.setProperty("javax.xml.parsers.SAXParserFactory", NamespaceAwareSaxParserFactory.class.getName());
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) {
        String path = ex.getRequestURI().getPath();
        int status = 200;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            int asmx = path.indexOf(".asmx");
            int billing = path.indexOf("/api/Billing/");
            if (asmx >= 0 && path.length() > asmx + 6 && path.charAt(asmx + 5) == '/') {
                status = json(ex, path.substring(asmx + 6), body);
            } else if (asmx >= 0 && path.endsWith(".asmx")) {
                status = soap(ex, body);
            } else if (billing >= 0) {
                status = json(ex, path.substring(billing + "/api/Billing/".length()), body);
            } else if (path.endsWith("/MobileService/Dashboard")) {
                String page;
                synchronized (store) {
                    page = dashboard(ex.getRequestURI().getQuery());
                }
                status = page == null ? 404 : 200;
                send(ex, status, "text/html; charset=utf-8", page == null ? "Unknown user" : page);
            } else {
                status = 404;
                send(ex, 404, "text/plain", "Not found: " + path);
            }
        } catch (Exception e) {
            status = 500;
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(e));
            } catch (Exception ignored) {
                // the client has gone
            }
        } finally {
            if (verbose) System.err.println("StubServer: " + ex.getRequestMethod() + " " + path + " -> " + status);
            ex.close();
        }
    }

    private int soap(HttpExchange ex, byte[] body) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document req = f.newDocumentBuilder().parse(new ByteArrayInputStream(body));
        Element envelope = req.getDocumentElement();
        String envNs = envelope.getNamespaceURI() == null ? "http://schemas.xmlsoap.org/soap/envelope/" : envelope.getNamespaceURI();
        boolean soap12 = envNs.equals("http://www.w3.org/2003/05/soap-envelope");
        Element op = StubStore.kid(StubStore.kid(envelope, "Body"), null);
        if (op == null) throw new IllegalArgumentException("Empty SOAP body");
        String name = StubStore.name(op), ns = op.getNamespaceURI() == null ? "" : op.getNamespaceURI();
        String inner;
        int status = 200;
        try {
            synchronized (store) {
                inner = "<" + name + "Response xmlns=\"" + ns + "\">" + soap.handle(name, op) + "</" + name + "Response>";
            }
        } catch (SoapOps.Fault fault) {
            status = 500;
            inner = "<soap:Fault>" + (soap12
                    ? "<soap:Code><soap:Value>soap:Sender</soap:Value></soap:Code><soap:Reason><soap:Text xml:lang=\"en\">" + StubStore.esc(fault.getMessage()) + "</soap:Text></soap:Reason>"
                    : "<faultcode>soap:Client</faultcode><faultstring>" + StubStore.esc(fault.getMessage()) + "</faultstring>") + "</soap:Fault>";
        }
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + envNs + "\" "
                + "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
                + "<soap:Body>" + inner + "</soap:Body></soap:Envelope>";
        send(ex, status, (soap12 ? "application/soap+xml" : "text/xml") + "; charset=utf-8", xml);
        return status;
    }

    private int json(HttpExchange ex, String op, byte[] body) throws Exception {
        Map<String, Object> req = Json.obj(Json.parse(new String(body, StandardCharsets.UTF_8)));
        String query = ex.getRequestURI().getRawQuery();
        if (query != null)
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) req.putIfAbsent(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        Object reply;
        try {
            synchronized (store) {
                reply = json.handle(op, req);
            }
        } catch (JsonOps.Refused refused) {
            send(ex, 401, "application/json; charset=utf-8", Json.write(Json.map("Message", refused.getMessage())));
            return 401;
        }
        send(ex, 200, "application/json; charset=utf-8", reply == null ? "" : Json.write(reply));
        return 200;
    }

    static void send(HttpExchange ex, int status, String type, String text) throws Exception {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0)
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
    }

    /** The privacy policy page (UrlManager.getPrivacyPolicyUrl), from this server's folder privacy/. */
    private void privacyPolicy(HttpExchange ex) {
        try {
            send(ex, 200, "text/html; charset=utf-8", new String(java.nio.file.Files.readAllBytes(
                    new File(home(), "privacy/index.html").toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (verbose) System.err.println("StubServer: " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath());
            ex.close();
        }
    }

    // ---------------------------------------------------------------- standalone

    public static void main(String[] args) throws Exception {
        int port = DEFAULT_PORT;
        File data = new File(home(), "data.xml"), save = null;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--data")) data = new File(args[++i]);
            else if (args[i].equals("--save")) save = new File(args[++i]);
            else port = Integer.parseInt(args[i]);
        }
        System.setProperty("stubserver.verbose", System.getProperty("stubserver.verbose", "true"));
        StubServer s = start(port, data, save);
        System.out.println("Stand-in practice server at " + s.baseUrl() + " (data " + data + (save != null ? ", saving to " + save : "") + ")");
    }
}

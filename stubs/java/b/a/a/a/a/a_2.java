/*
 * Stand-in for the obfuscated SignalR client b.a.a.a (unavailable): the HTTP connection the hub
 * connection and its transports send their requests through. Plain java.net, so an https URL
 * uses the process's default trust (the start and tests trust the server replacement's key).
 */
package b.a.a.a.a;

import b.a.a.a.n;
import b.a.a.a.o;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class a_2 {
    protected final o mLogger;

    public a_2(o logger) {
        mLogger = logger;
    }

    /** GET (body null) or POST of JSON; returns the reply text, or throws on a status other than 200. */
    public String request(String url, String body, int readTimeoutMs) throws IOException {
        HttpURLConnection c = open(url, body, readTimeoutMs);
        try {
            return read(c.getInputStream());
        } finally {
            c.disconnect();
        }
    }

    /** Opens a GET whose reply is read line by line as it arrives (server-sent events). */
    public BufferedReader stream(String url) throws IOException {
        HttpURLConnection c = open(url, null, 0);
        return new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
    }

    private HttpURLConnection open(String url, String body, int readTimeoutMs) throws IOException {
        log((body == null ? "GET " : "POST ") + url + (body == null ? "" : " " + body));
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(15000);
        c.setReadTimeout(readTimeoutMs);
        c.setUseCaches(false);
        if (body != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = c.getResponseCode();
        if (status != 200) {
            c.disconnect();
            throw new IOException("HTTP " + status + " from " + url);
        }
        return c;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int k; (k = in.read(buf)) > 0; ) b.write(buf, 0, k);
        in.close();
        return b.toString("UTF-8");
    }

    public void log(String message) {
        if (mLogger != null) mLogger.log(message, n.Verbose);
    }
}

/*
 * Stand-in for the obfuscated SignalR client b.a.a.a (unavailable): a hub connection to the chat
 * hub of the server replacement (stubs/server/.../ChatHub.java), over loopback HTTPS. Its wire
 * protocol is the hub's own, in the shape of SignalR's JSON frames:
 *   GET  {url}negotiate?{query}                 -> {"ConnectionId": id}   (401 for a bad token)
 *   GET  {url}poll?connectionId=id&{query}      -> [frame, ...]           (long polling)
 *   GET  {url}sse?connectionId=id&{query}       -> "data: frame" lines    (server-sent events)
 *   POST {url}send?connectionId=id&{query}  {"H": hub, "M": method, "A": [args], "I": n}
 *                                               -> {"I": n, "R": result} or {"I": n, "E": error}
 *   POST {url}abort?connectionId=id&{query}
 * A frame is a hub callback {"M": name, "A": [args]}, handed on as text, as SignalRParser reads it.
 * b() gives the state; the app reconnects by itself when it reads Disconnected.
 */
package b.a.a.a.b;

import b.a.a.a.c.b_2;
import b.a.a.a.d;
import b.a.a.a.o;
import b.a.a.a.s;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class a_2 {

    /** What the connection reports: hub callback frames, state changes and errors. */
    public interface Listener {
        void received(String frame);

        void stateChanged(d oldState, d newState);

        void error(Throwable e);
    }

    /** The outcome of one invoke: the result as JSON text, or the error text when !ok. */
    public interface Result {
        void done(boolean ok, String result);
    }

    private final String mUrl;
    private final String mQuery;
    private final o mLogger;
    private final b.a.a.a.a.a_2 mHttp;
    private final AtomicInteger mCallId = new AtomicInteger();
    private final ExecutorService mSender = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "hub-send");
        t.setDaemon(true);
        return t;
    });
    private volatile d mState = d.Disconnected;
    private volatile String mConnectionId;
    private volatile Listener mListener;
    private volatile Thread mReceiver;

    public a_2(String url, String query, boolean useDefaultUrl, o logger) {
        String u = url.endsWith("/") ? url : url + "/";
        // useDefaultUrl adds the default "signalr/" path when the given URL lacks it.
        if (useDefaultUrl && !u.endsWith("signalr/")) u += "signalr/";
        mUrl = u;
        mQuery = query == null ? "" : query;
        mLogger = logger;
        mHttp = s.httpConnection(logger);
    }

    public d b() {
        return mState;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /** Connects on a thread of its own and then receives through the transport until stop(). */
    public synchronized void start(final b_2 transport) {
        if (mState != d.Disconnected) return;
        setState(d.Connecting);
        Thread receiver = new Thread(() -> run(transport), "hub-receive");
        receiver.setDaemon(true);
        mReceiver = receiver;
        receiver.start();
    }

    private void run(b_2 transport) {
        Thread self = Thread.currentThread();
        try {
            String reply = mHttp.request(mUrl + "negotiate?" + mQuery, null, 15000);
            mConnectionId = new JSONObject(reply).getString("ConnectionId");
            setState(d.Connected);
            transport.a(this);
        } catch (Exception e) {
            if (mReceiver == self) {
                log("connection lost: " + e);
                Listener l = mListener;
                if (l != null) l.error(e);
            }
        } finally {
            synchronized (this) {
                if (mReceiver == self) {
                    mReceiver = null;
                    setState(d.Disconnected);
                }
            }
        }
    }

    public void stop() {
        final String id = mConnectionId;
        synchronized (this) {
            mReceiver = null;
            mConnectionId = null;
            setState(d.Disconnected);
        }
        if (id != null) {
            mSender.execute(() -> {
                try {
                    mHttp.request(mUrl + "abort?connectionId=" + enc(id) + "&" + mQuery, "{}", 15000);
                } catch (Exception e) {
                    log("abort failed: " + e);
                }
            });
        }
    }

    /** Calls a hub method; result gets the reply on the sending thread. */
    public void invoke(final String hub, final String method, final JSONArray args, final Result result) {
        final int id = mCallId.incrementAndGet();
        mSender.execute(() -> {
            boolean ok = false;
            String value;
            try {
                JSONObject call = new JSONObject();
                call.put("H", hub);
                call.put("M", method);
                call.put("A", args == null ? new JSONArray() : args);
                call.put("I", String.valueOf(id));
                JSONObject reply = new JSONObject(mHttp.request(url("send"), call.toString(), 30000));
                if (reply.has("E")) {
                    value = reply.optString("E");
                } else {
                    ok = true;
                    Object r = reply.opt("R");
                    value = r == null || r == JSONObject.NULL ? null
                            : r instanceof String ? JSONObject.quote((String) r) : r.toString();
                }
            } catch (Exception e) {
                value = String.valueOf(e);
            }
            if (result != null) result.done(ok, value);
        });
    }

    // ---- for the transports ----

    /** The URL of a transport request on this connection. */
    public String url(String path) {
        return mUrl + path + "?connectionId=" + enc(String.valueOf(mConnectionId)) + "&" + mQuery;
    }

    /** True while the calling transport thread is still this connection's receiver. */
    public boolean running() {
        return mReceiver == Thread.currentThread() && mState == d.Connected;
    }

    public b.a.a.a.a.a_2 http() {
        return mHttp;
    }

    /** A frame the transport read; handed on unless the connection was stopped meanwhile. */
    public void frame(String frame) {
        if (!running()) return;
        log("received " + frame);
        Listener l = mListener;
        if (l != null) l.received(frame);
    }

    public void log(String message) {
        mHttp.log(message);
    }

    private void setState(d state) {
        d old = mState;
        mState = state;
        if (old != state) {
            Listener l = mListener;
            if (l != null) l.stateChanged(old, state);
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}

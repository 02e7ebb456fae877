/*
 * Stand-in for the obfuscated SignalR client b.a.a.a (unavailable): the long-polling transport.
 * Each poll waits at the hub until frames are queued for the connection (or a timeout passes).
 */
package b.a.a.a.c;

import b.a.a.a.o;

import org.json.JSONArray;

public class f extends b_2 {
    public f(o logger) {
        super(logger);
    }

    @Override
    public void a(b.a.a.a.b.a_2 connection) throws Exception {
        while (connection.running()) {
            JSONArray frames = new JSONArray(connection.http().request(connection.url("poll"), null, 60000));
            for (int k = 0; k < frames.length(); k++) connection.frame(frames.get(k).toString());
        }
    }
}

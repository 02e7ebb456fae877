/*
 * Stand-in for the obfuscated SignalR client b.a.a.a (unavailable): the automatic transport.
 * It receives through server-sent events and falls back to long polling when the event stream
 * cannot be opened.
 */
package b.a.a.a.c;

import b.a.a.a.o;

public class a_2 extends b_2 {
    public a_2(o logger) {
        super(logger);
    }

    @Override
    public void a(b.a.a.a.b.a_2 connection) throws Exception {
        i sse = new i(mLogger);
        try {
            sse.a(connection);
        } catch (Exception e) {
            if (sse.opened) throw e;
            connection.log("server-sent events unavailable, long polling: " + e);
            new f(mLogger).a(connection);
        }
    }
}

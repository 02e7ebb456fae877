/*
 * Stand-in for the obfuscated SignalR client b.a.a.a (unavailable): a transport, which receives
 * the hub's frames for a connected hub connection until it is stopped or the stream fails.
 */
package b.a.a.a.c;

import b.a.a.a.o;

public abstract class b_2 {
    protected final o mLogger;

    protected b_2(o logger) {
        mLogger = logger;
    }

    /** Receives for the connection; returns when it stops, throws when the stream fails. */
    public abstract void a(b.a.a.a.b.a_2 connection) throws Exception;
}

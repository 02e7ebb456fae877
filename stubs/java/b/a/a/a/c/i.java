/*
 * Stand-in for the obfuscated SignalR client b.a.a.a (unavailable): the server-sent events
 * transport. One long GET whose "data:" lines each carry one frame.
 */
package b.a.a.a.c;

import b.a.a.a.o;

import java.io.BufferedReader;
import java.io.EOFException;

public class i extends b_2 {
    /** Set once the event stream is open, so a later failure is told from an unopened stream. */
    volatile boolean opened;

    public i(o logger) {
        super(logger);
    }

    @Override
    public void a(b.a.a.a.b.a_2 connection) throws Exception {
        try (BufferedReader in = connection.http().stream(connection.url("sse"))) {
            opened = true;
            for (String line; connection.running(); ) {
                if ((line = in.readLine()) == null) throw new EOFException("event stream closed");
                if (line.startsWith("data:")) connection.frame(line.substring(5).trim());
            }
        }
    }
}

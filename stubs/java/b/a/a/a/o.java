/*
 * Stand-in for the obfuscated SignalR client b.a.a.a (unavailable): the logger the client writes
 * its traffic to (AndroidPlatformContext supplies one).
 */
package b.a.a.a;

public interface o {
    void log(String message, n level);
}

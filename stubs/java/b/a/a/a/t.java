/*
 * Stand-in for the obfuscated SignalR client b.a.a.a (unavailable): the platform component that
 * makes the HTTP connection the client talks through (AndroidPlatformComponent implements it).
 */
package b.a.a.a;

public interface t {
    b.a.a.a.a.a_2 createHttpConnection(o logger);

    String getOSName();
}

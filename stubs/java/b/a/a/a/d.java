/*
 * Stand-in for the obfuscated SignalR client b.a.a.a (unavailable): the state of a hub connection.
 * The app compares it with Connected and Disconnected.
 */
package b.a.a.a;

public enum d {
    Connecting,
    Connected,
    Disconnected
}

/*
 * Stand-in for the obfuscated SignalR client b.a.a.a (unavailable): the level handed to the
 * logger o with each line.
 */
package b.a.a.a;

public enum n {
    Information,
    Verbose
}

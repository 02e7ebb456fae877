/*
 * Stand-in for the obfuscated SignalR client b.a.a.a (unavailable): the platform registry. a(t)
 * installs the platform component the hub connections take their HTTP connection from; b(o) makes
 * the default HTTP connection.
 */
package b.a.a.a;

public class s {
    private static t sComponent;

    public static void a(t component) {
        sComponent = component;
    }

    public static b.a.a.a.a.a_2 b(o logger) {
        return new b.a.a.a.a.a_2(logger);
    }

    /** The HTTP connection of the installed platform component, else the default one. */
    public static b.a.a.a.a.a_2 httpConnection(o logger) {
        return sComponent != null ? sComponent.createHttpConnection(logger) : b(logger);
    }
}

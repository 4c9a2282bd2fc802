/*
 * getName never returns: throw null raises a NullPointerException on every call.
 */
package app.push.stub;

public class StubProvider {
    public String getName() {
        throw null;
    }
}

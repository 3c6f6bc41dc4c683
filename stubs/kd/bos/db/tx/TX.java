/*
 * Stand-in for the host platform's transaction entry: opens a TXHandle over the in-memory store.
 */
package kd.bos.db.tx;

public class TX {

    public static TXHandle requiresNew() {
        return new TXHandle();
    }
}

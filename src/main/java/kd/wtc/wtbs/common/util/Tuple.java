/*
 * An immutable pair of values.
 */
package kd.wtc.wtbs.common.util;

public class Tuple<A, B> {

    private final A first;
    private final B second;

    public Tuple(A first, B second) {
        this.first = first;
        this.second = second;
    }
}

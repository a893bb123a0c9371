/*
 * A three-argument function returning R through apply, extending the core Function type.
 */
package app.function;

import app.core.Function;

public interface Function3<P1, P2, P3, R> extends Function<R> {
    R apply(P1 p1, P2 p2, P3 p3);
}

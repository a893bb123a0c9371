/*
 * A four-argument function returning R; its single method is named invoke, not apply.
 */
package app.function;

import app.core.Function;

public interface Function4<P1, P2, P3, P4, R> extends Function<R> {

    R invoke(P1 p1, P2 p2, P3 p3, P4 p4);
}

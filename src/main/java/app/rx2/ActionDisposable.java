/*
 * Runs a wrapped Action on the first dispose only, rethrowing runtime errors as is and wrapping
 * checked exceptions in a RuntimeException.
 */
package app.rx2;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;

final class ActionDisposable extends ReferenceDisposable<Action> {
    ActionDisposable(Action value) {
        super(value);
    }

    @Override
    protected void onDispose(Action value) {
        try {
            value.run();
        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
    }
}

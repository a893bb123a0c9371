package app.rx2;

import functional.Action;
import app.disposable.EmptyDisposable;
import app.helpers.Functions;
import app.helpers.ObjectHelper;

public final class Disposables {

    public static Disposable disposed() {
        return EmptyDisposable.INSTANCE;
    }

    /**
     * Each call creates a new instance wrapping a do-nothing runnable, so the result can be
     * tracked on its own.
     */
    public static Disposable empty() {
        return fromRunnable(Functions.EMPTY_RUNNABLE);
    }

    public static Disposable fromAction(Action run) {
        // A null action throws here, before any disposable is created.
        ObjectHelper.requireNonNull(run, "run is null");
        return new ActionDisposable(run);
    }

    public static Disposable fromRunnable(Runnable run) {
        ObjectHelper.requireNonNull(run, "run is null");
        return new RunnableDisposable(run);
    }

}

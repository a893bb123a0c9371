package app.disposable;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.disposables.Disposable;

public final class AtomicDisposable extends AtomicReference<Disposable>
        implements Disposable {

    /**
     * Constructs an empty AtomicDisposable.
     */
    public AtomicDisposable() {
    }

    /**
     * Constructs an AtomicDisposable with the given initial Disposable instance.
     * @param resource the initial Disposable instance
     */
    public AtomicDisposable(Disposable resource) {
        // lazySet is enough here because the object is not yet shared while its constructor runs.
        lazySet(resource);
    }

    /**
     * Replaces the held Disposable with the given one.
     *
     * @param next the next, new Disposable instance
     */
    public boolean replace(Disposable next) {
        return DisposableHelper.replace(this, next);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        // Reports on the value held right now, so the result follows whatever was last stored.
        return DisposableHelper.isDisposed(get());
    }
}

package app.disposable;

import java.util.concurrent.atomic.AtomicReference;

import app.disposable.b_2;
import app.rx2.c_2;

public final class AtomicDisposable extends AtomicReference<c_2>
        implements c_2 {

    /**
     * Constructs an empty AtomicDisposable.
     */
    public AtomicDisposable() {
    }

    /**
     * Constructs an AtomicDisposable with the given initial Disposable instance.
     * @param resource the initial Disposable instance
     */
    public AtomicDisposable(c_2 resource) {
        // lazySet is enough here because the object is not yet shared while its constructor runs.
        lazySet(resource);
    }

    /**
     * Replaces the held Disposable with the given one.
     *
     * @param next the next, new Disposable instance
     */
    public boolean replace(c_2 next) {
        return b_2.replace(this, next);
    }

    @Override
    public void dispose() {
        b_2.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        // Reports on the value held right now, so the result follows whatever was last stored.
        return b_2.isDisposed(get());
    }
}

/*
 * Holds a lazily created set of Disposables and disposes them together. The volatile disposed flag
 * is read without the lock as a fast path, then checked again under the object's monitor before
 * the set is changed. Once dispose has run, the container stays disposed, and later adds dispose
 * their argument at once and return false. clear and dispose both detach the set under the lock
 * and then dispose its members outside it, so member callbacks from those two methods run without
 * the monitor held.
 */
package app.rx2;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.internal.disposables.DisposableContainer;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.OpenHashSet;
import io.reactivex.exceptions.Exceptions;

public final class CompositeDisposable implements Disposable, DisposableContainer {

    /**
     * Null until the first add, and null again after clear or dispose; only read or replaced under
     * this object's monitor.
     */
    OpenHashSet<Disposable> disposables;

    volatile boolean disposed;

    @Override
    public boolean remove(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "disposables is null");
        if (!disposed) {
            synchronized (this) {
                // Checked again because dispose may have run between the unlocked read and taking
                // the monitor.
                if (disposed) {
                    return false;
                }

                OpenHashSet<Disposable> set = disposables;
                // A null set means nothing was added since creation or the last clear, so the
                // result is false.
                if (set != null && set.remove(disposable)) {
                    return true;
                }
            }

        }
        return false;
    }

    @Override
    public boolean add(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "disposable is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    OpenHashSet<Disposable> set = disposables;
                    if (set == null) {
                        set = new OpenHashSet<>();
                        disposables = set;
                    }

                    set.add(disposable);
                    return true;
                }
            }
        }

        // Reached only when the container is already disposed, so the caller's resource is
        // released here instead of being stored.
        disposable.dispose();
        return false;
    }

    @Override
    public boolean delete(Disposable disposable) {
        // Disposes only after a successful removal, so an item not held here is left untouched and
        // false is returned.
        if (remove(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    public void clear() {
        if (disposed) {
            return;
        }
        OpenHashSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }

            set = disposables;
            // Unlike dispose, the flag stays false, so the container accepts new items afterwards.
            disposables = null;
        }

        disposeAll(set);
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        OpenHashSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }

            disposed = true;
            set = disposables;
            disposables = null;
        }

        disposeAll(set);
    }

    void disposeAll(OpenHashSet<Disposable> set) {
        if (set == null) {
            return;
        }

        List<Throwable> errors = null;

        // The set is already detached from the field, so a member whose dispose calls remove on
        // this container finds nothing to remove.
        Object[] array = set.toArray();
        for (Object o : array) {
            // instanceof is also false for any null entry, so such entries are skipped.
            if (o instanceof Disposable) {
                try {
                    ((Disposable)o).dispose();
                } catch (Throwable ex) {
                    // Non-fatal errors are only collected, so every remaining member is still
                    // disposed before anything is thrown.
                    Exceptions.throwIfFatal(ex);
                    if (errors == null) {
                        errors = new ArrayList<>();
                    }
                    errors.add(ex);
                }
            }
        }

        // One error is rethrown as is; two or more are wrapped in a CompositeException. Fatal
        // errors are thrown at once.
        if (errors != null) {
            if (errors.size() == 1) {
                throw Exceptions.propagate(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}

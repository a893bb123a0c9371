package app.disposable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * A disposable container that can hold onto multiple other disposables.
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {

    /**
     * Created on the first add and set to null on dispose; read and written only under this
     * object's lock.
     */
    List<Disposable> disposables;

    /**
     * Volatile so the unlocked fast-path checks see a dispose from another thread; each check is
     * repeated under the lock.
     */
    volatile boolean disposed;

    /**
     * Atomically removes the given Disposable from the container without disposing it.
     * @param disposable the disposable to remove, not null
     * @return true if the operation was successful
     */
    @Override
    public boolean remove(Disposable disposable) {
        io.reactivex.internal.functions.ObjectHelper.d(disposable, "Disposable item is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            // The list stays null until the first add, so an empty container removes nothing and
            // returns false.
            List<Disposable> set = disposables;
            if (set != null && set.remove(disposable)) {
                return true;
            }
            return false;
        }
    }

    /**
     * Atomically adds the given Disposable to the container or
     * disposes it if the container has been disposed.
     * @param d the disposable to add, not null
     * @return true if the operation succeeded, false if the container has been disposed
     */
    @Override
    public boolean add(Disposable d) {
        io.reactivex.internal.functions.ObjectHelper.d(d, "d is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    List<Disposable> set = disposables;
                    if (set == null) {
                        set = new LinkedList<Disposable>();
                        disposables = set;
                    }
                    set.add(d);
                    return true;
                }
            }
        }

        // Reached only once the container is disposed, so a late addition is disposed at once
        // instead of being held.
        d.dispose();
        return false;
    }

    /**
     * Atomically removes the given Disposable from the container and
     * disposes it if the remove was successful.
     * @param disposable the disposable to delete, not null
     * @return true if the operation was successful
     */
    @Override
    public boolean delete(Disposable disposable) {
        // Disposes only an item this container actually held; a failed remove leaves the item
        // untouched.
        if (remove(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    /**
     * Every item is disposed even if some throw; a single failure is rethrown alone, several are
     * thrown together in one exception.
     */
    void disposeAll(List<Disposable> set) {
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;
        for (Disposable o : set) {
            try {
                o.dispose();
            } catch (Throwable ex) {
                io.reactivex.exceptions.Exceptions.b(ex);
                if (errors == null) {
                    errors = new ArrayList<Throwable>();
                }
                errors.add(ex);
            }
        }
        if (errors != null) {
            if (errors.size() == 1) {
                throw io.reactivex.internal.util.ExceptionHelper.c(errors.get(0));
            }
            throw new io.reactivex.exceptions.CompositeException(errors);
        }
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        List<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            // The flag is set and the list detached under the lock, but items are disposed after
            // the lock is released; a second call returns early and disposes nothing twice.
            disposed = true;
            set = disposables;
            disposables = null;
        }

        disposeAll(set);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}

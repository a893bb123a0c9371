package app.disposable;

import io.reactivex.disposables.Disposable;

/**
 * Container that can hold onto multiple disposables.
 */
public interface DisposableContainer {

    /**
     * Adds the disposable to this container, or disposes it if the container has been disposed.
     * @param disposable the disposable to add, not null
     * @return true if successful, false if the container has been disposed
     */
    boolean add(Disposable disposable);

    /**
     * Removes, but does not dispose, the disposable if its container allows it.
     * @param disposable the disposable to remove, not null
     * @return true if the disposable was removed, false otherwise
     */
    boolean remove(Disposable disposable);

    /**
     * Removes the disposable if its container allows it and disposes it.
     * @param disposable the disposable to delete, not null
     * @return true if the disposable was deleted, false otherwise
     */
    boolean delete(Disposable disposable);

}

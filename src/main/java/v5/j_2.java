/*
 * Extends h_2 with a setter for a disposable and a cancellation check.
 */
package v5;

public interface j_2<T> extends h_2<T> {

    void b(io.reactivex.disposables.Disposable disposable);

    boolean isCancelled();
}

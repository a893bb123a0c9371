/*
 * Observer interface for one value: subscription, then success, completion or error.
 */
package v5;

public interface m_2<T> {

    void onComplete();

    void onError(Throwable error);

    void onSubscribe(io.reactivex.disposables.Disposable disposable);

    void onSuccess(T data);
}

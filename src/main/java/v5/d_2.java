/*
 * Callback interface receiving a subscription disposable, then completion or error.
 */
package v5;

public interface d_2 {

    void onComplete();

    void onError(Throwable error);

    void onSubscribe(io.reactivex.disposables.Disposable disposable);
}

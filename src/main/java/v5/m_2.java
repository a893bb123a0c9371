package v5;

/**
 * Single-value observer: gets a disposable, then success, error or completion.
 */
public interface m_2<T> {

    void onComplete();

    void onError(Throwable error);

    void onSubscribe(y5.c_2 disposable);

    void onSuccess(T data);
}

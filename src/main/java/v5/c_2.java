/*
 * Interface with disposal status plus completion and error callbacks, without values.
 */
package v5;

public interface c_2 {

    boolean isDisposed();

    void onComplete();

    void onError(Throwable error);
}

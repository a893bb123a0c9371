package app.coroutine;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * A {@code CoroutineContext} that carries a {@code Throwable} and delegates everything else to another context.
 *
 * @see CoroutineContext
 */
public final class ThrowableCoroutineContext implements CoroutineContext {

  /**
   * The carried {@code Throwable}.
   */
  public final Throwable throwable;

  /**
   * Every context operation goes to this delegate. The throwable is not an element, so get, fold
   * and minusKey never see it.
   */
  private final CoroutineContext context;

  public ThrowableCoroutineContext(Throwable throwable, CoroutineContext context) {
    this.throwable = throwable;
    this.context = context;
  }

  @Override
  public <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
    return context.fold(initial, operation);
  }

  @Override
  public <E extends Element> E get(Key<E> key) {
    return context.get(key);
  }

  @Override
  public CoroutineContext minusKey(Key<?> key) {
    return context.minusKey(key);
  }

  @Override
  public CoroutineContext plus(CoroutineContext context) {
    // The result is the delegate's sum, so the throwable is not carried into the combined context.
    return this.context.plus(context);
  }
}
